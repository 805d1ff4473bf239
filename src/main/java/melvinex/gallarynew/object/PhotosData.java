/*
 * Holds one photo or video record with its path, names, dates, album, size, duration and rotation.
 * Identity is by imagepath alone: equals and hashCode both compare String.valueOf(imagepath).
 * Records can therefore be found or de-duplicated in lists and sets by file path. Being
 * Serializable, a record can be passed whole in a Bundle or Intent extra.
 */
package melvinex.gallarynew.object;

import java.io.Serializable;

public class PhotosData implements Serializable {

    public String imagepath;

    public String imageName;

    public String createddate;

    public String addeddate;

    public String albumname;

    public String albumid;

    public String albumtype;

    public String resolution;

    /**
     * The duration as display text; durationmilisecond holds the same kind of value as a number.
     */
    public String duration;

    public int rotate;

    public int viewType;

    public long durationmilisecond;

    @Override
    public String toString() {
        // Prints only the path, name, album fields and rotation; the dates, resolution, duration
        // and viewType are left out.
        return "PhotosData{" +
                "imagepath='" + imagepath + '\'' +
                ", imageName='" + imageName + '\'' +
                ", albumname='" + albumname + '\'' +
                ", albumid='" + albumid + '\'' +
                ", albumtype='" + albumtype + '\'' +
                ", rotate=" + rotate +
                '}';
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumtype() {
        return albumtype;
    }

    public void setAlbumtype(String albumtype) {
        this.albumtype = albumtype;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getDurationmilisecond() {
        return durationmilisecond;
    }

    public void setDurationmilisecond(long durationmilisecond) {
        this.durationmilisecond = durationmilisecond;
    }

    /**
     * Two records are equal when their paths match, even if every other field differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof PhotosData) {

            // String.valueOf turns a null path into "null". Two records with null paths are
            // therefore equal, and so are a null path and the literal path "null".
            return String.valueOf(this.getImagepath()).equals(String.valueOf(((PhotosData) obj).getImagepath()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf text that equals compares, so equal records always hash
        // alike.
        return String.valueOf(imagepath).hashCode();
    }
}
