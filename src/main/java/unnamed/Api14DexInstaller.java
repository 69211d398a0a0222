/*
 * Appends extra dex files to a class loader's internal dex list through reflection, using the
 * two-argument makeDexElements of the loader's pathList object. installDexes reads pathList and
 * has invokeMakeDexElements build an element array from a copy of the file list and the
 * optimization cache folder. It then hands that array to MultiDexInstaller.expandFieldArray, which
 * places it after the entries already there.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class Api14DexInstaller {
    static void installDexes(ClassLoader loader, List<? extends File> dexFiles,
            File dexOptimizeCache)
            throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        Field pathListField = MultiDexInstaller.findField(loader, "pathList");
        Object dexPathList = pathListField.get(loader);
        Object[] dexElements = invokeMakeDexElements(dexPathList,
                new ArrayList<File>(dexFiles), dexOptimizeCache);
        // The field named dexElements is tried first; only when no such field exists on the path
        // list object is the same array appended to pathElements instead.
        try {
            MultiDexInstaller.expandFieldArray(dexPathList, "dexElements", dexElements);
        } catch (NoSuchFieldException e) {
            AdLog.warn("AD-MultiDex", "Failed find field 'dexElements' attempting \'pathElements\'", e);
            MultiDexInstaller.expandFieldArray(dexPathList, "pathElements", dexElements);
        }
    }

    private static Object[] invokeMakeDexElements(Object dexPathList, ArrayList<File> dexFiles,
            File dexOptimizeCache) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Method makeDexElements = MultiDexInstaller.findMethod(dexPathList, "makeDexElements", new
                Class[]{ArrayList.class, File.class});
        return (Object[]) makeDexElements.invoke(dexPathList, dexFiles, dexOptimizeCache);
    }
}
