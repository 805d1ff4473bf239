/*
 * Holds one permission name as a compile-time string constant.
 */
package melvinex.gallarynew;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "videophotozone.gallery.photovideogallery.gallery3d.permission.C2D_MESSAGE";
    }
}
