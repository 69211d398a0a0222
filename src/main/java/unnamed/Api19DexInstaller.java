/*
 * Installs dex files into a class loader by calling the three-argument makeDexElements on the
 * loader's pathList object, which reports per-file I/O failures into a list instead of throwing.
 * installDexes appends the built elements to dexElements first. If failures were collected, it
 * logs each one, puts them in front of the path list's dexElementsSuppressedExceptions array and
 * throws an IOException whose cause is the first failure. Every throwable leaves through
 * sneakyRethrow, so checked exceptions escape without being declared.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class Api19DexInstaller {
    static void installDexes(ClassLoader loader, List<? extends File> dexFiles,
            File dexOptimizeCache) {

        label40:
        {
            try {
                Field pathListField = MultiDexInstaller.findField(loader, "pathList");
                Object dexPathList = pathListField.get(loader);
                ArrayList suppressedExceptions = new ArrayList();
                Object[] dexElements = invokeMakeDexElements(dexPathList,
                        new ArrayList<File>(dexFiles), dexOptimizeCache, suppressedExceptions);
                // Elements are appended before the failure list is inspected, so files that did
                // load stay installed even when this method ends by throwing.
                MultiDexInstaller.expandFieldArray(dexPathList, "dexElements", dexElements);
                if (suppressedExceptions.size() > 0) {
                    Iterator suppressedExceptionsField = suppressedExceptions.iterator();

                    while (suppressedExceptionsField.hasNext()) {
                        IOException combined = (IOException) suppressedExceptionsField.next();
                        AdLog.warn("AD-MultiDex", "Exception in makeDexElement", combined);
                    }

                    Field suppressedField = MultiDexInstaller.findField(dexPathList,
                            "dexElementsSuppressedExceptions");
                    IOException[] existing = (IOException[]) suppressedField.get(dexPathList);
                    IOException[] mergedExceptions;
                    if (existing == null) {
                        mergedExceptions = (IOException[]) suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                    }
                    else {
                        // New failures go first and stored ones after: with 2 collected and 1
                        // already stored, the merged array has length 3, with the new ones at
                        // indexes 0 and 1 and the old one at 2.
                        mergedExceptions = new IOException[suppressedExceptions.size() + existing.length];
                        suppressedExceptions.toArray(mergedExceptions);
                        System.arraycopy(existing, 0, mergedExceptions, suppressedExceptions.size(), existing.length);
                    }

                    suppressedField.set(dexPathList, mergedExceptions);
                    IOException exception = new IOException("I/O exception during makeDexElement");
                    exception.initCause((Throwable) suppressedExceptions.get(0));
                    throw exception;
                }
                break label40;
            }
            catch (Throwable t) {
                // This also catches the IOException thrown just above; it and any reflection error
                // are rethrown unchanged rather than wrapped.
                throw sneakyRethrow(t);
            }
        }

    }

    private static Object[] invokeMakeDexElements(Object dexPathList, ArrayList<File> dexFiles,
            File dexOptimizeCache, ArrayList<IOException> suppressedExceptions)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method makeDexElements = MultiDexInstaller.findMethod(dexPathList, "makeDexElements",
                new Class[]{
                        ArrayList.class, File.class, ArrayList.class
                });
        return (Object[]) makeDexElements.invoke(dexPathList, dexFiles, dexOptimizeCache,
                suppressedExceptions);
    }

    /**
     * The unchecked cast lets the original throwable leave as it is. At the call site T is
     * inferred as RuntimeException, so no throws clause is demanded, and the RuntimeException
     * return type only lets callers write throw so the compiler knows control ends there.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable exception)
            throws T {
        throw (T) exception;
    }
}
