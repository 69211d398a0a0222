package unnamed;

/** TemplateListCallback under the name the news list handlers use. */
public interface TemplateResponseListener extends TemplateListCallback {
}
