// Replacement of android-satellite-menu (not served by any registry): one item, an id and its image.
package android.view.ext;

public class SatelliteMenuItem {
    final int id;
    final int imgResourceId;

    public SatelliteMenuItem(int id, int imgResourceId) {
        this.id = id;
        this.imgResourceId = imgResourceId;
    }
}
