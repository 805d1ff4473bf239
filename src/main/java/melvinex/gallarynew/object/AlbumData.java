/*
 * Holds one album's name, type, path, id, cover id, photo count, date string, rotation, type code
 * and photo list as public fields. The getters and setters read and write these fields directly,
 * with no checks. Being Serializable lets an instance be written with Java serialization, which
 * also needs every PhotosData in the list to be serializable. Equality depends only on albumid, so
 * two instances with different names or photo lists still count as the same album.
 */
package melvinex.gallarynew.object;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumData implements Serializable {

    public String albumname;

    public String albumtype;

    public String albumpath;

    public String albumid;

    public long CoverId;

    public int albumphotocount;

    public String setaddeddate;

    public int rotate;

    /**
     * Held by reference: setPhotosDatas stores the caller's list and getPhotosDatas hands back
     * that same list, so a change made through either side is seen by the other. It stays null
     * until set.
     */
    public ArrayList<PhotosData>photosDatas;

    public int type;

    @Override
    public String toString() {
        // Includes the whole photo list, so the text grows with the toString output of every
        // PhotosData in it.
        return "AlbumData{" +
                "albumname='" + albumname + '\'' +
                ", albumtype='" + albumtype + '\'' +
                ", albumpath='" + albumpath + '\'' +
                ", albumid='" + albumid + '\'' +
                ", CoverId=" + CoverId +
                ", albumphotocount=" + albumphotocount +
                ", setaddeddate='" + setaddeddate + '\'' +
                ", rotate=" + rotate +
                ", photosDatas=" + photosDatas +
                ", type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumtype() {
        return albumtype;
    }

    public void setAlbumtype(String albumtype) {
        this.albumtype = albumtype;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getSetaddeddate() {
        return setaddeddate;
    }

    public void setSetaddeddate(String setaddeddate) {
        this.setaddeddate = setaddeddate;
    }

    public int getAlbumphotocount() {
        return albumphotocount;
    }

    public void setAlbumphotocount(int albumphotocount) {
        this.albumphotocount = albumphotocount;
    }

    public ArrayList<PhotosData> getPhotosDatas() {
        return photosDatas;
    }

    public void setPhotosDatas(ArrayList<PhotosData> photosDatas) {
        this.photosDatas = photosDatas;
    }

    public long getCoverId() {
        return CoverId;
    }

    public void setCoverId(long coverId) {
        CoverId = coverId;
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

    public String getAlbumpath() {
        return albumpath;
    }

    public void setAlbumpath(String albumpath) {
        this.albumpath = albumpath;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null or for any argument that is not an AlbumData. Otherwise it
        // compares the albumid strings case-sensitively, which requires this object's albumid to
        // be non-null; a null albumid on the other object just yields false.
        if (obj!=null && obj instanceof AlbumData) {

            return this.getAlbumid().equals(( (AlbumData)obj ).getAlbumid()) ;
        }
        return false;
    }
}
