/*
 * Builds an ad container view by reflection. The template's source code is looked up in
 * ContainerType.classNamesById, and the named class is created through its (Context,
 * AdTemplateBase) constructor. A null template, an unmapped code or any exception from loading or
 * constructing the class yields null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

import com.qihoo360.newssdkad.view.AdContainerBase;

public class AdContainerFactory {
    public static AdContainerBase createContainer(Context context, AdTemplateBase template) {
        AdContainerBase container = null;

        if (template == null) {
            return container;
        }

        // adSourceInfo must be non-null. SparseArray.get returns null for a code absent from
        // ContainerType.
        String className = ContainerType.classNamesById.get(template.adSourceInfo.getCode());
        if (TextUtils.isEmpty(className)) {
            return container;
        }

        try {
            Class<?> cls = Class.forName(className);
            Constructor<?> c = cls.getConstructor(new Class[]{Context.class, AdTemplateBase.class});
            container = (AdContainerBase) c.newInstance(context, template);
        } catch (Exception e) {
        }

        return container;
    }
}
