package com.qihoo.expressbrowser.browser.mso.hotword;

public class WebHotWordModel$WebListDataItem {
   private String title;

   public WebHotWordModel$WebListDataItem(WebHotWordModel model) {
   }

   /**
    * The word is kept in the field named title.
    */
   public String getWord() {
      return this.title;
   }

   public void setWord(String word) {
      this.title = word;
   }
}
