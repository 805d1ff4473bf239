/*
 * Pairs an image path with an int rotation; equality looks only at the path.
 */
package melvinex.gallarynew.object;

public class RotationData {

    public String Imagepath;

    public int rotation;

    @Override
    public String toString() {
        return "RotationData{" +
                "Imagepath='" + Imagepath + '\'' +
                ", rotation=" + rotation +
                '}';
    }

    public String getImagepath() {
        return Imagepath;
    }

    public void setImagepath(String imagepath) {
        Imagepath = imagepath;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public boolean equals (Object obj) {
        if (obj!=null && obj instanceof RotationData) {

            // Rotation is ignored, so looking up a path in a list finds its entry whatever its
            // rotation; this object's path must be non-null.
            return this.getImagepath().equals(( (RotationData)obj ).getImagepath()) ;
        }
        return false;
    }
}
