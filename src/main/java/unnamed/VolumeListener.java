/*
 * Callback for a loaded volume list. VolumeLoadTask passes null after a failure.
 */
package unnamed;

import java.util.ArrayList;

public interface VolumeListener {
    void onVolumesLoaded(ArrayList<StorageVolume> volumes);
}
