/*
 * Returns one ResetBase instance per key from the HandlerRegistry. When the stored value is
 * missing or of another class, a new instance is created through the ServiceProvider and
 * registered under that key.
 */
package unnamed;

public class ViewModelProvider {
   private final ServiceProvider factory;
   private final HandlerRegistry store;

   public ViewModelProvider(HandlerRegistry store, ServiceProvider factory) {
      this.factory = factory;
      this.store = store;
   }

   public <T extends ResetBase> T get(Class<T> modelClass) {
      String canonicalName = modelClass.getCanonicalName();
      if(canonicalName == null) {
         throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      } else {
         // The default key is a fixed prefix plus the canonical name, giving one instance per
         // class.
         return this.get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
      }
   }

   public <T extends ResetBase> T get(String key, Class<T> modelClass) {
	   ResetBase viewModel = this.store.get(key);
      // isInstance is false for null, so a missing entry also leads to creation, and the new
      // instance is registered under the same key.
      if(modelClass.isInstance(viewModel)) {
         return (T) viewModel;
      } else {
         viewModel = this.factory.getComponent(modelClass);
         this.store.register(key, viewModel);
         return (T) viewModel;
      }
   }
}
