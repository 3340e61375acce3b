/*
 * Tab model holding a title and an optional image resource, where 0 means no image.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

public final class TabBarItem {


    public String title;
    public int imageResId;
    /**
     * The flag is static, so it is shared by every item and getShouldTransit returns the same
     * value for all of them.
     */
    public static boolean shouldTransit = true;

    public TabBarItem(){

    }

    public TabBarItem(String title){
        this.title = title;
    }

    public TabBarItem(String title, int imageResId){
        this.title = title;
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean getShouldTransit() {
        return shouldTransit;
    }

    public String getTitle() {
        // A null title is replaced by an empty string when first read, so getTitle never returns
        // null.
        if(title == null){
            title = "";
        }
        return title;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
