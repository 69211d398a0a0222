/*
 * Holds fixed integer ids for six notification-related names. Three are set inline and three in
 * the static block, which runs before any field can be read.
 */
package unnamed;

public final class NotificationResourceIds
{
  public static final int notification_action;
  public static final int notification_action_tombstone;
  public static final int notification_template_custom_big;
  public static final int notification_template_icon_group = 2130968877;

  public static final int notification_template_part_chronometer = 2130968878;

  public static final int notification_template_part_time = 2130968879;

  static
  {
    notification_action = 2130968874;
    notification_action_tombstone = 2130968875;
    notification_template_custom_big = 2130968876;
  }
}
