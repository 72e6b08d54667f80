package lyrical.ly.lyricalvideomaker.magicvideomaker;

/**
 * One entry of the theme screen's lists: an asset path such as "video/a.mp4".
 */
class ThemeItem {
    final String path;
    final boolean flag;

    ThemeItem(String path2, boolean flag2) {
        this.path = path2;
        this.flag = flag2;
    }

    String getPath() {
        return this.path;
    }
}
