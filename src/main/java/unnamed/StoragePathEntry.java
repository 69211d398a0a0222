package unnamed;

/** A storage volume as the download path chooser lists it. */
public class StoragePathEntry extends StorageVolume {

    public StoragePathEntry(StorageVolume volume) {
        super(volume.path, volume.fileSystem, volume.priority, volume.label);
    }
}
