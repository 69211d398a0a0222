/*
 * Forwards a loaded list to its VolumeCache's notifyListeners, which stores it and serves the
 * queued listeners.
 */
package unnamed;

import java.util.ArrayList;

class VolumeListenerAdapter implements VolumeListener {
	final VolumeCache owner;

	VolumeListenerAdapter(VolumeCache volumeCache) {
		this.owner = volumeCache;
	}

	@Override
	public void onVolumesLoaded(ArrayList<StorageVolume> volumes) {
		this.owner.notifyListeners(volumes);
	}
}
