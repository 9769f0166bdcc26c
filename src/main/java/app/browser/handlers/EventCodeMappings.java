/*
 * Holds two static lookup tables, indexed by EventCode ordinal, that give codes small case numbers
 * for switch statements. The first table numbers seven command codes and the second numbers
 * eighteen event codes. Codes a table does not list keep 0 there.
 */
package app.browser.handlers;

import app.settings.AppConfig;

// Switch tables from EventCode ordinals to case numbers
public final class EventCodeMappings {
   /**
    * Sized to the full enum, so every ordinal is a valid index; unassigned entries stay 0.
    */
   public static final int[] commandCases = new int[AppConfig.EventCode.values().length];
   public static final int[] eventCases;

   static {
      // One code can get different numbers in each table. WEBVIEW_LOAD_URL is 5 here but 4 in
      // eventCases, and TAB_SWITCH is 3 here but 11 there. A switch must therefore read the table
      // it was written against.
      commandCases[AppConfig.EventCode.SETTINGS_FULL_SCREEN.ordinal()] = 1;
      commandCases[AppConfig.EventCode.SETTINGS_MENU_MODE.ordinal()] = 2;
      commandCases[AppConfig.EventCode.TAB_SWITCH.ordinal()] = 3;
      commandCases[AppConfig.EventCode.TAB_ADD.ordinal()] = 4;
      commandCases[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 5;
      commandCases[AppConfig.EventCode.WEBVIEW_GO_BACK.ordinal()] = 6;
      commandCases[AppConfig.EventCode.WEBVIEW_GO_FORWARD.ordinal()] = 7;
      // Created inside the static block once commandCases is filled, with the same size rule.
      eventCases = new int[AppConfig.EventCode.values().length];
      eventCases[AppConfig.EventCode.WEBVIEW_INIT_FINISH.ordinal()] = 1;
      eventCases[AppConfig.EventCode.SETTINGS_SHOW.ordinal()] = 2;
      eventCases[AppConfig.EventCode.SETTINGS_HIDE.ordinal()] = 3;
      eventCases[AppConfig.EventCode.WEBVIEW_LOAD_URL.ordinal()] = 4;
      eventCases[AppConfig.EventCode.HOME_INPUT.ordinal()] = 5;
      eventCases[AppConfig.EventCode.HOME_INPUT_CANCEL.ordinal()] = 6;
      eventCases[AppConfig.EventCode.HOME_SHORTCUT_EDIT.ordinal()] = 7;
      eventCases[AppConfig.EventCode.HOME_SHORTCUT_CANCEL.ordinal()] = 8;
      eventCases[AppConfig.EventCode.TAB_SHOW.ordinal()] = 9;
      eventCases[AppConfig.EventCode.TAB_HIDE.ordinal()] = 10;
      eventCases[AppConfig.EventCode.TAB_SWITCH.ordinal()] = 11;
      eventCases[AppConfig.EventCode.SETTINGS_FULL_SCREEN.ordinal()] = 12;
      eventCases[AppConfig.EventCode.SETTINGS_NO_IMAGE.ordinal()] = 13;
      eventCases[AppConfig.EventCode.SETTINGS_DESKTOP_SITE.ordinal()] = 14;
      eventCases[AppConfig.EventCode.SETTINGS_FONT_SIZE.ordinal()] = 15;
      eventCases[AppConfig.EventCode.SETTINGS_BRIGHT.ordinal()] = 16;
      eventCases[AppConfig.EventCode.WEBVIEW_ON_SHOW_CUSTOM_VIEW.ordinal()] = 17;
      eventCases[AppConfig.EventCode.WEBVIEW_ON_HIDE_CUSTOM_VIEW.ordinal()] = 18;
   }
}
