/*
 * Holds configuration data as plain fields: pre-login, post-login and custom TDCSConfigRoot trees,
 * a master list, a Settings object, the selected custom config string and an expiry flag. Four
 * progress values, for config, private config, custom config and master list, each start as
 * NOT_UPDATED and have a matching PublishSubject. No field is guarded by a lock or synchronized
 * accessor, and no setter emits on a subject. Callers that change a state and want subscribers
 * told must publish on the subject themselves.
 */
package com.velbelix.api.presentation;

import com.velbelix.api.presentation.models.PresentationDataState;
import com.velbelix.data.models.settings.MasterList;
import com.velbelix.data.models.settings.Settings;
import com.velbelix.data.models.settings.TDCSConfigRoot;

import io.reactivex.subjects.PublishSubject;

public class ConfigSettingsPresentationData
{
   private PresentationDataState configState = PresentationDataState.NOT_UPDATED;
   /**
    * A PublishSubject only delivers items emitted after a subscriber attaches, so code that
    * subscribes late must also read configState to learn the current value.
    */
   private final PublishSubject<PresentationDataState> configSubject = PublishSubject.create();

   /**
    * Unlike the other three states, privateConfigState is not paired with a data field in this
    * class.
    */
   private PresentationDataState privateConfigState = PresentationDataState.NOT_UPDATED;

   private PresentationDataState customConfigState = PresentationDataState.NOT_UPDATED;

   private PresentationDataState masterListState = PresentationDataState.NOT_UPDATED;

   private final PublishSubject<PresentationDataState> privateConfigSubject = PublishSubject.create();
   private final PublishSubject<PresentationDataState> customConfigSubject = PublishSubject.create();
   private final PublishSubject<PresentationDataState> masterListSubject = PublishSubject.create();

   /**
    * Pre-login, post-login and custom settings share the TDCSConfigRoot type but are stored and
    * replaced independently; each is null until its setter runs.
    */
   private TDCSConfigRoot preLoginSettings;
   private TDCSConfigRoot postLoginSettings;
   private TDCSConfigRoot customSettings;
   private MasterList masterList;
   private Settings settings;
   /**
    * Stays null until setSelectedCustomConfig stores the string it is given.
    */
   private String selectedCustomConfig = null;

   /**
    * False until setConfigExpired(true) is called; nothing else in this class changes it.
    */
   private boolean configExpired;

   public boolean isConfigExpired()
   {
      return configExpired;
   }

   public PresentationDataState getConfigState()
   {
      return configState;
   }

   public PublishSubject<PresentationDataState> getConfigSubject()
   {
      return configSubject;
   }

   public PresentationDataState getCustomConfigState()
   {
      return customConfigState;
   }

   public PublishSubject<PresentationDataState> getCustomConfigSubject()
   {
      return customConfigSubject;
   }

   public TDCSConfigRoot getCustomSettings()
   {
      return customSettings;
   }

   public MasterList getMasterList()
   {
      return masterList;
   }

   public PresentationDataState getMasterListState()
   {
      return masterListState;
   }

   public PublishSubject<PresentationDataState> getMasterListSubject()
   {
      return masterListSubject;
   }

   public TDCSConfigRoot getPostLoginSettings()
   {
      return postLoginSettings;
   }

   public TDCSConfigRoot getPreLoginSettings()
   {
      return preLoginSettings;
   }

   public PresentationDataState getPrivateConfigState()
   {
      return privateConfigState;
   }

   public PublishSubject<PresentationDataState> getPrivateConfigSubject()
   {
      return privateConfigSubject;
   }

   public String getSelectedCustomConfig() { return selectedCustomConfig; }

   public Settings getSettings()
   {
      return settings;
   }

   public void setConfigExpired(boolean configExpired)
   {
      this.configExpired = configExpired;
   }

   public void setConfigState(PresentationDataState configState)
   {
      this.configState = configState;
   }

   public void setCustomConfigState(PresentationDataState customConfigState)
   {
      this.customConfigState = customConfigState;
   }

   public void setCustomSettings(TDCSConfigRoot customSettings)
   {
      this.customSettings = customSettings;
   }

   public void setMasterList(MasterList masterList)
   {
      this.masterList = masterList;
   }

   public void setMasterListState(PresentationDataState masterListState)
   {
      this.masterListState = masterListState;
   }

   public void setPostLoginSettings(TDCSConfigRoot postLoginSettings)
   {
      this.postLoginSettings = postLoginSettings;
   }

   public void setPreLoginSettings(TDCSConfigRoot preLoginSettings)
   {
      this.preLoginSettings = preLoginSettings;
   }

   public void setPrivateConfigState(PresentationDataState privateConfigState)
   {
      this.privateConfigState = privateConfigState;
   }

   public void setSelectedCustomConfig(String url) { selectedCustomConfig = url; }

   public void setSettings(Settings settings)
   {
      this.settings = settings;
   }
}
