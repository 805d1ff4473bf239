/*
 * Pairs a display name with an int icon value, both public.
 */
package melvinex.gallarynew.object;

public class DataModel {

    public int icon;
    public String name;

    public DataModel(String name, int icon) {
        this.icon = icon;
        this.name = name;
    }
}
