/*
 * Fetches StorageVolumes.getVolumes in doInBackground. Any exception is logged and the result
 * becomes null. onPostExecute passes the result to the listener when one is set.
 */
package unnamed;

import java.util.ArrayList;

class VolumeLoadTask extends BackgroundTask2<Void, Void, ArrayList<StorageVolume>> {
	VolumeListener listener;

	VolumeLoadTask(VolumeListener listener) {
		super(new Void[0]);
		this.listener = listener;
	}

	@Override
	protected ArrayList<StorageVolume> doInBackground(Void... args) {
		ArrayList<StorageVolume> volumes = null;
		try {
			volumes = StorageVolumes.getVolumes();
		} catch (Exception e) {
			AppLogger.verboseFormatted("GetSDMemoryTask", e.getMessage(), new Object[0]);
		}
		return volumes;
	}

	@Override
	protected void onPostExecute(ArrayList<StorageVolume> volumes) {
		if (this.listener != null) this.listener.onVolumesLoaded(volumes);
	}
}
