/*
 * Reads optional scene and initial-content values from an argument Bundle and parses JSON arrays
 * of strings. Each getter checks for a null Bundle and for the key before reading, so it returns 0
 * for the refer scene ints and null for the strings whenever the value is absent.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SceneArgs {
   public SceneArgs() {
   }

   public static int getReferScene(Bundle args) {
      int scene = 0;
      if(args != null && args.containsKey("extra_key_refer_scene")) {
         scene = args.getInt("extra_key_refer_scene");
      }

      return scene;
   }

   public static int getReferSubscene(Bundle args) {
      int subscene = 0;
      if(args != null && args.containsKey("extra_key_refer_subscene")) {
         subscene = args.getInt("extra_key_refer_subscene");
      }

      return subscene;
   }

   public static String getInitialTemplate(Bundle args) {
      String initialTemplate = null;
      if(args != null && args.containsKey("extra_key_initial_template")) {
         // A key that is present but mapped to null also gives null, so callers must handle null
         // in either case.
         initialTemplate = args.getString("extra_key_initial_template");
      }

      return initialTemplate;
   }

   public static String getInitialUrl(Bundle args) {
      String initialUrl = null;
      if(args != null && args.containsKey("extra_key_initial_url")) {
         initialUrl = args.getString("extra_key_initial_url");
      }

      return initialUrl;
   }

   public static String getInitialString(Bundle args) {
      String initialString = null;
      if(args != null && args.containsKey("extra_key_initial_string")) {
         initialString = args.getString("extra_key_initial_string");
      }

      return initialString;
   }

   public static String getSceneCommData(Bundle args) {
      String commData = null;
      if(args != null && args.containsKey("extra_key_scene_comm_data")) {
         commData = args.getString("extra_key_scene_comm_data");
      }

      return commData;
   }

   /**
    * Returns null for null or empty input and otherwise a list. For example, ["a","b"] gives [a,
    * b], [] gives an empty list, and text that is not a JSON array also gives an empty list
    * because the parse error is swallowed.
    */
   public static List<String> parseStringList(String jsonStr) {
      if(!TextUtils.isEmpty(jsonStr)) {
         List<String> result = new ArrayList<>();

         try {
            JSONArray array = new JSONArray(jsonStr);
            if(array != null && array.length() > 0) {
               for(int i = 0; i < array.length(); ++i) {
                  // If reading an element fails, the elements added before it are still returned.
                  result.add(array.getString(i));
               }
            }
         } catch (Exception e) {
            ;
         }

         return result;
      } else {
         return null;
      }
   }
}
