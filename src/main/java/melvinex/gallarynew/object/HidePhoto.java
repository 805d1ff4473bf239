/*
 * Carries one hidden item's path, name, type, duration strings, rotation, dates, album name and
 * id, and resolution as public fields with plain getters and setters. Every value except rotate is
 * kept as a String, so callers must parse durations or dates themselves. Equality is decided by
 * imagenamae alone, so two records with the same name under different paths or albums compare
 * equal.
 */
package melvinex.gallarynew.object;

public class HidePhoto {

    public String imagepath;

    public String imagenamae;

    public String type;

    /**
     * Kept separate from durationmilisecond, and neither is derived from the other here, so
     * setting one leaves the other unchanged.
     */
    public String duration;

    public int rotate;

    public String createddate;

    public String addeddate;

    public String albumname;

    public String albumid;

    public String resolution;

    public String durationmilisecond;

    @Override
    public String toString() {
        // Lists every field and prints any null as the text null, so it can be called on a partly
        // filled record.
        return "HidePhoto{" +
                "imagepath='" + imagepath + '\'' +
                ", imagenamae='" + imagenamae + '\'' +
                ", type='" + type + '\'' +
                ", duration='" + duration + '\'' +
                ", rotate=" + rotate +
                ", createddate='" + createddate + '\'' +
                ", addeddate='" + addeddate + '\'' +
                ", albumname='" + albumname + '\'' +
                ", albumid='" + albumid + '\'' +
                ", resolution='" + resolution + '\'' +
                ", durationmilisecond='" + durationmilisecond + '\'' +
                '}';
    }

    public String getDurationmilisecond() {
        return durationmilisecond;
    }

    public void setDurationmilisecond(String durationmilisecond) {
        this.durationmilisecond = durationmilisecond;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagenamae() {
        return imagenamae;
    }

    public void setImagenamae(String imagenamae) {
        this.imagenamae = imagenamae;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    @Override
    public boolean equals(Object obj) {
        // Gives false for null or for any argument that is not a HidePhoto. Otherwise it compares
        // imagenamae case-sensitively, which needs this object's imagenamae to be non-null. For
        // example, records named "a.jpg" in two albums are equal, while "A.jpg" and "a.jpg" are
        // not.
        if (obj!=null && obj instanceof HidePhoto) {

            return this.getImagenamae().equals(((HidePhoto)obj).getImagenamae()) ;
        }
        return false;
    }
}
