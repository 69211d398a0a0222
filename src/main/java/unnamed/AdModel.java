package unnamed;

/**
 * The model an ad source hands a template (TorchTemplate keeps a TorchModel); it is stored with
 * the template in its serialized form.
 */
public abstract class AdModel {

    /** The stored form, read back by the source's fromJson. */
    public abstract String serialize();
}
