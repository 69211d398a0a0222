package com.qihoo.expressbrowser.browser.mso.hotword;

import java.util.ArrayList;

public class WebHotWordModel$WebDataItem {
   private ArrayList<WebHotWordModel$WebListDataItem> list;

   /**
    * The model argument is ignored; list stays null until it is set.
    */
   public WebHotWordModel$WebDataItem(WebHotWordModel model) {
   }

   public ArrayList<WebHotWordModel$WebListDataItem> getList() {
      return this.list;
   }

   public void setList(ArrayList<WebHotWordModel$WebListDataItem> list) {
      this.list = list;
   }
}
