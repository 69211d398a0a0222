package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

/** The ads an ad request returns for the news detail page, as feed templates. */
public class AdBeanV2 {
    public List<TemplateBase> data;
}
