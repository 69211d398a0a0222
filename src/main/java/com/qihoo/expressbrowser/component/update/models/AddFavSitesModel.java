/*
 * Holds a site entry extended with two flags and a logo path, and makes the link alone decide
 * identity. Two instances with the same link are equal and hash alike whatever their flags or logo
 * path, so a HashSet or HashMap keeps only one of them.
 */
package com.qihoo.expressbrowser.component.update.models;

/**
 * 另存为常用网址
 */
public class AddFavSitesModel extends SitesModel {

    private static final long serialVersionUID = -8311993711374208921L;
    private boolean isAdd;
    private boolean isNew;
    private String logoPath;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * 返回网址logo的路径
     */
    public String getLogoPath() {
        return logoPath;
    }

    /**
     * 设置网址logo路径
     */
    public void setLogoPath(String lp) {
        this.logoPath = lp;
    }
    
    /**
     * Hash is derived from the link, the same field that equals compares; a
     * null link adds 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getLink() == null) ? 0 : getLink().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes instead of using instanceof makes an object of any other class
        // unequal here, even a plain SitesModel with the same link.
        if (getClass() != obj.getClass())
            return false;
        AddFavSitesModel other = (AddFavSitesModel) obj;
        // Two null links count as equal; a null link against a non-null one is unequal.
        if (this.getLink() == null ? other.getLink() != null : !this.getLink().equals(other.getLink()))
            return false;
        return true;
    }
    
    
}
