/*
 * Holds a push type number, a title name and an openId string, with plain accessors and no checks.
 */
package com.brinezo.paredu.bean;

public class Notify {
   /**
    * Defaults to 0 when never set; no meaning is given to its values here.
    */
   private int pushType;
   private String titleName;
   private String openId;




   public int getPushType() {
      return pushType;
   }

   public void setPushType(int pushType) {
      this.pushType = pushType;
   }

   public String getTitleName() {
      return titleName;
   }

   public void setTitleName(String titleName) {
      this.titleName = titleName;
   }

   public String getOpenId() {
      return openId;
   }

   public void setOpenId(String openId) {
      this.openId = openId;
   }
}
