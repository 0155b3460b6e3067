/*
 * Keeps three on/off switches as a LitePal DataSupport model, so an instance can be saved and
 * loaded through LitePal's database calls.
 */
package com.brinezo.paredu.bean.database;

import org.litepal.crud.DataSupport;

public class SettingOption extends DataSupport {
   private boolean networks;
   private boolean sound;
   private boolean vibrates;


   public boolean isNetworks() {
      return networks;
   }

   public void setNetworks(boolean networks) {
      this.networks = networks;
   }

   public boolean isSound() {
      return sound;
   }

   public void setSound(boolean sound) {
      this.sound = sound;
   }

   public boolean isVibrates() {
      return vibrates;
   }

   public void setVibrates(boolean vibrates) {
      this.vibrates = vibrates;
   }

   /**
    * Leaves all three switches false until set.
    */
   public SettingOption() {
   }

   /**
    * Sets all three switches at once, taking them in the order networks, sound, vibrates.
    */
   public SettingOption(boolean networks, boolean sound, boolean vibrates) {
      this.networks = networks;
      this.sound = sound;
      this.vibrates = vibrates;
   }
}
