package lyrical.ly.lyricalvideomaker.magicvideomaker;

/**
 * One entry of the theme screen's lists: an asset path such as "video/a.mp4".
 */
class ThemeItem {
    final String path;
    final boolean flag;

    ThemeItem(String path, boolean flag) {
        this.path = path;
        this.flag = flag;
    }

    String getPath() {
        return this.path;
    }
}
