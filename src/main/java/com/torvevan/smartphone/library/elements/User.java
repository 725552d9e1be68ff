package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * A User is an object representing a user of the homee system.
 */
public class User {
  private int userID;
  private String username;
  private String forename;
  private String surname;
  private String image;
  /**
   * homeegramImage and homeeName describe the homee the user uses, not the user; image is the
   * user's own picture.
   */
  private String homeeImage;
  private String homeeName;
  /**
   * A new User has role 0, which is not one of the two listed roles, until setRole is called. Type
   * 0 is HOMEE_USER_TYPE_USER.
   */
  private int role;
  private int type;
  /**
   * email and phone are plain strings; no format is checked here.
   */
  private String email;
  private String phone;
  /**
   * access is a bit mask; see getAccess. For example, 33 (binary 100001) sets bit 0 and bit 5,
   * giving node settings and Homeegram settings.
   */
  private int access;
  private int added;
  /**
   * Twelve flags cover three channels (push, email, SMS) times four topics (cube, warning, node,
   * update). Each is 1 to receive and 0 not to, per the getters. All start at 0, so a new user
   * receives nothing.
   */
  private int cubePushNotifications;
  private int warningPushNotifications;
  private int nodePushNotifications;
  private int updatePushNotifications;
  private int cubeEmailNotifications;
  private int warningEmailNotifications;
  private int nodeEmailNotifications;
  private int updateEmailNotifications;
  private int cubeSmsNotifications;
  private int warningSmsNotifications;
  private int nodeSmsNotifications;
  private int updateSmsNotifications;

  /**
   * devices has no access modifier, so classes in this package can reach it directly without going
   * through setDevices.
   */
  ArrayList<Device> devices;
	
  /**
   * Initializes a new User.
   */
  public User() {
    // All strings on a fresh User start as "" rather than null, and all ints start at 0.
    this.userID = 0;
    this.username = "";
    this.forename = "";
    this.surname = "";
    this.image = "";
    this.homeeName = "";
    this.homeeImage = "";
    this.role = 0;
    this.type = 0;
    this.email = "";
    this.phone = "";
    this.access = 0;
    this.added = 0;
    this.cubePushNotifications = 0;
    this.warningPushNotifications = 0;
    this.nodePushNotifications = 0;
    this.updatePushNotifications = 0;
    this.cubeEmailNotifications = 0;
    this.warningEmailNotifications = 0;
    this.nodeEmailNotifications = 0;
    this.updateEmailNotifications = 0;
    this.cubeSmsNotifications = 0;
    this.warningSmsNotifications = 0;
    this.nodeSmsNotifications = 0;
    this.updateSmsNotifications = 0;

    // Starts as an empty list. getDeepValueCopy loops over it without a null check, so setting
    // null makes the copy throw NullPointerException.
    this.devices = new ArrayList<Device>();
  }
  
  /**
   * Gets the user ID.
   *
   * @return  user ID
   */
  public int getUserID() {
    return userID;
  }
  
  /**
   * Sets the user ID.
   *
   * @param  userID  new user ID
   */
  public void setUserID(int userID) {
    this.userID = userID;
  }
  
  /**
   * Gets the username.
   *
   * @return  username
   */
  public String getUsername() {
    return username;
  }
  
  /**
   * Sets the username.
   *
   * @param  username  new username
   */
  public void setUsername(String username) {
    this.username = username;
  }
  
  /**
   * Gets the first name.
   *
   * @return  first name
   */
  public String getForename() {
    return forename;
  }
  
  /**
   * Sets the first name.
   *
   * @param  forename  new first name
   */
  public void setForename(String forename) {
    this.forename = forename;
  }
  
  /**
   * Gets the last name.
   *
   * @return  last name
   */
  public String getSurname() {
    return surname;
  }
  
  /**
   * Sets the last name.
   *
   * @param  surname  new last name
   */
  public void setSurname(String surname) {
    this.surname = surname;
  }
  
  /**
   * Gets the image path of the user.
   *
   * @return  image path of the user
   */
  public String getImage() {
    return image;
  }
  
  /**
   * Sets the image path of the user.
   *
   * @param  image  new image path of the user
   */
  public void setImage(String image) {
    this.image = image;
  }
  
  /**
   * Gets the image of the homee used by the user.
   *
   * @return  image of the homee used by the user
   */
  public String getHomeeImage() {
    return homeeImage;
  }
  
  /**
   * Sets the image of the homee used by the user.
   *
   * @param  homeeImage  new image of the homee used by the user
   */
  public void setHomeeImage(String homeeImage) {
    this.homeeImage = homeeImage;
  }

  /**
   * Gets the name of the homee used by the user.
   *
   * @return  name of the homee used by the user
   */
  public String getHomeeName() {
    return homeeName;
  }
  
  /**
   * Sets the name of the homee used by the user.
   *
   * @param  homeeName  new name of the homee used by the user
   */
  public void setHomeeName(String homeeName) {
    this.homeeName = homeeName;
  }
  
  /**
   * Gets the role of the user.
   * <ul>
   * <li>1: HOMEE_USER_ROLE_ADMIN_STRING</li>
   * <li>2: HOMEE_USER_ROLE_REGULAR_STRING</li>
   * </ul>
   *
   * @return  role of the user
   */
  public int getRole() {
    return role;
  }
  
  /**
   * Sets the role of the user.
   *
   * @param  role  new role of the user
   */
  public void setRole(int role) {
    this.role = role;
  }
  
  /**
   * Gets the type of the user.
   * <ul>
   * <li>0: HOMEE_USER_TYPE_USER</li>
   * <li>1: HOMEE_USER_TYPE_FIRST_USER</li>
   * <li>2: HOMEE_USER_TYPE_GUEST_USER</li>
   * </ul>
   *
   * @return  type of the user
   */
  public int getType() {
    return type;
  }

  /**
   * Sets the type of the user.
   *
   * @param  type  new type of the user
   */
  public void setType(int type) {
    this.type = type;
  }
  
  /**
   * Gets the email address of the user.
   *
   * @return  email address of the user
   */
  public String getEmail() {
    return email;
  }
  
  /**
   * Sets the email address of the user.
   *
   * @param  email  new email address of the user
   */
  public void setEmail(String email) {
    this.email = email;
  }
  
  /**
   * Gets the phone number of the user.
   *
   * @return  phone number of the user
   */
  public String getPhone() {
    return phone;
  }

  /**
   * Sets the phone number of the user.
   *
   * @param  phone  new phone number of the user
   */
  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * Gets the access model of the user.
   * <ul>
   * <li>bit 0: allowed to access node settings</li>
   * <li>bit 1: allowed to access standard setting</li>
   * <li>bit 2: allowed to access schedule settings</li>
   * <li>bit 3: allowed to access notification settings</li>
   * <li>bit 4: allowed to access group settings</li>
   * <li>bit 5: allowed to access Homeegram settings</li>
   * <li>bit 6: allowed to access user settings</li>
   * </ul>
   *
   * @return  access model of the user
   */
  public int getAccess() {
    // Test a permission with (access & (1 << n)) != 0; for bit 6, user settings, that mask is 64.
    return access;
  }

  /**
   * Sets the access model of the user.
   *
   * @param  access  new access model of the user
   */
  public void setAccess(int access) {
    // Stored as given; bits above 6 are not masked off.
    this.access = access;
  }

  /**
   * Gets the date of adding the user to the homee.
   *
   * @return  date of adding the user to the homee
   */
  public int getAdded() {
    return added;
  }

  /**
   * Sets the date of adding the user to the homee.
   *
   * @param  added  new date of adding the user to the homee
   */
  public void setAdded(int added) {
    this.added = added;
  }
  
  /**
   * Gets if the user wants general push notifications.
   * <ul>
   * <li>0: will not receive push notifications</li>
   * <li>1: will receive push notifications</li>
   * </ul>
   *
   * @return 	value indicating if the user wants push notifications
   */
  public int getCubePushNotifications() {
    return cubePushNotifications;
  }
  
  /**
   * Sets if the user wants general push notifications.
   *
   * @param  cubePushNotifications  new value indicating if the user wants push notifications
   */
  public void setCubePushNotifications(int cubePushNotifications) {
    this.cubePushNotifications = cubePushNotifications;
  }
  
  /**
   * Gets if the user wants push notifications for warnings.
   * <ul>
   * <li>0: will not receive push notifications</li>
   * <li>1: will receive push notifications</li>
   * </ul>
   *
   * @return 	value indicating if the user wants push notifications
   */
  public int getWarningPushNotifications() {
    return warningPushNotifications;
  }
  
  /**
   * Sets if the user wants push notifications for warnings.
   *
   * @param  warningPushNotifications  new value indicating if the user wants push notifications
   */
  public void setWarningPushNotifications(int warningPushNotifications) {
    this.warningPushNotifications = warningPushNotifications;
  }
  
  /**
   * Gets if the user wants push notifications for node states.
   * <ul>
   * <li>0: will not receive push notifications</li>
   * <li>1: will receive push notifications</li>
   * </ul>
   *
   * @return 	value indicating if the user wants push notifications
   */
  public int getNodePushNotifications() {
    return nodePushNotifications;
  }
  
  /**
   * Sets if the user wants push notifications for node states.
   *
   * @param  nodePushNotifications  new value indicating if the user wants push notifications
   */
  public void setNodePushNotifications(int nodePushNotifications) {
    this.nodePushNotifications = nodePushNotifications;
  }
  
  /**
   * Gets if the user wants push notifications for software updates.
   * <ul>
   * <li>0: will not receive push notifications</li>
   * <li>1: will receive push notifications</li>
   * </ul>
   *
   * @return 	value indicating if the user wants push notifications
   */
  public int getUpdatePushNotifications() {
    return updatePushNotifications;
  }
  
  /**
   * Sets if the user wants push notifications for software updates.
   *
   * @param  updatePushNotifications  new value indicating if the user wants push notifications
   */
  public void setUpdatePushNotifications(int updatePushNotifications) {
    this.updatePushNotifications = updatePushNotifications;
  }
  
  /**
   * Gets if the user wants general email notifications.
   * <ul>
   * <li>0: will not receive email notifications</li>
   * <li>1: will receive email notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants email notifications
   */
  public int getCubeEmailNotifications() {
    return cubeEmailNotifications;
  }
  
  /**
   * Sets if the user wants general email notifications.
   *
   * @param  cubeEmailNotifications  new value indicating if the user wants email notifications
   */
  public void setCubeEmailNotifications(int cubeEmailNotifications) {
    this.cubeEmailNotifications = cubeEmailNotifications;
  }
  
  /**
   * Gets if the user wants email notifications for warnings.
   * <ul>
   * <li>0: will not receive email notifications</li>
   * <li>1: will receive email notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants email notifications
   */
  public int getWarningEmailNotifications() {
    return warningEmailNotifications;
  }
  
  /**
   * Sets if the user wants email notifications for warnings.
   *
   * @param  warningEmailNotifications  new value indicating if the user wants email notifications
   */
  public void setWarningEmailNotifications(int warningEmailNotifications) {
    this.warningEmailNotifications = warningEmailNotifications;
  }
  
  /**
   * Gets if the user wants email notifications for node states.
   * <ul>
   * <li>0: will not receive email notifications</li>
   * <li>1: will receive email notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants email notifications
   */
  public int getNodeEmailNotifications() {
    return nodeEmailNotifications;
  }
  
  /**
   * Sets if the user wants email notifications for node states.
   *
   * @param  nodeEmailNotifications  new value indicating if the user wants email notifications
   */
  public void setNodeEmailNotifications(int nodeEmailNotifications) {
    this.nodeEmailNotifications = nodeEmailNotifications;
  }
  
  /**
   * Gets if the user wants email notifications for software updates.
   * <ul>
   * <li>0: will not receive email notifications</li>
   * <li>1: will receive email notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants email notifications
   */
  public int getUpdateEmailNotifications() {
    return updateEmailNotifications;
  }
  
  /**
   * Sets if the user wants email notifications for software updates.
   *
   * @param  updateEmailNotifications  new value indicating if the user wants email notifications
   */
  public void setUpdateEmailNotifications(int updateEmailNotifications) {
    this.updateEmailNotifications = updateEmailNotifications;
  }

  /**
   * Gets if the user wants general SMS notifications.
   * <ul>
   * <li>0: will not receive SMS notifications</li>
   * <li>1: will receive SMS notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants SMS notifications
   */
  public int getCubeSmsNotifications() {
    return cubeSmsNotifications;
  }

  /**
   * Sets if the user wants general SMS notifications.
   *
   * @param  cubeSmsNotifications  new value indicating if the user wants SMS notifications
   */
  public void setCubeSmsNotifications(int cubeSmsNotifications) {
    this.cubeSmsNotifications = cubeSmsNotifications;
  }
  
  /**
   * Gets if the user wants SMS notifications for warnings.
   * <ul>
   * <li>0: will not receive SMS notifications</li>
   * <li>1: will receive SMS notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants SMS notifications
   */
  public int getWarningSmsNotifications() {
    return warningSmsNotifications;
  }
  
  /**
   * Sets if the user wants SMS notifications for warnings.
   *
   * @param  warningSmsNotifications  new value indicating if the user wants SMS notifications
   */
  public void setWarningSmsNotifications(int warningSmsNotifications) {
    this.warningSmsNotifications = warningSmsNotifications;
  }
  
  /**
   * Gets if the user wants SMS notifications for node states.
   * <ul>
   * <li>0: will not receive SMS notifications</li>
   * <li>1: will receive SMS notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants SMS notifications
   */
  public int getNodeSmsNotifications() {
    return nodeSmsNotifications;
  }
  
  /**
   * Sets if the user wants SMS notifications for node states.
   *
   * @param  nodeSmsNotifications  new value indicating if the user wants SMS notifications
   */
  public void setNodeSmsNotifications(int nodeSmsNotifications) {
    this.nodeSmsNotifications = nodeSmsNotifications;
  }
  
  /**
   * Gets if the user wants SMS notifications for software updates.
   * <ul>
   * <li>0: will not receive SMS notifications</li>
   * <li>1: will receive SMS notifications</li>
   * </ul>
   *
   * @return  value indicating if the user wants SMS notifications
   */
  public int getUpdateSmsNotifications() {
    return updateSmsNotifications;
  }

  /**
   * Sets if the user wants SMS notifications for software updates.
   *
   * @param  updateSmsNotifications  new value indicating if the user wants SMS notifications
   */
  public void setUpdateSmsNotifications(int updateSmsNotifications) {
    this.updateSmsNotifications = updateSmsNotifications;
  }

  /**
   * Gets the user's devices.
   *
   * @see  Device
   *
   * @return  the user's devices
   */
  public ArrayList<Device> getDevices() {
    // Returns the live list, so adding a device to it adds it to this user. Use getDeepValueCopy
    // for an independent list.
    return devices;
  }

  /**
   * Sets the user's devices.
   *
   * @param  devices  new user's devices
   */
  public void setDevices(ArrayList<Device> devices) {
    // Keeps the caller's reference, so the caller's later edits show through.
    this.devices = devices;
  }
  
  /**
   * Gets a deep value copy of the user object.
   *
   * @return  deep value copy of the object
   */
  public User getDeepValueCopy() {
    // Every scalar and String field is copied through its setter. Strings are immutable, so
    // sharing them behaves like copying. Only devices needs new objects.
    User copyUser = new User();
		
    copyUser.setAdded(added);
    copyUser.setCubeEmailNotifications(cubeEmailNotifications);
    copyUser.setCubePushNotifications(cubePushNotifications);
    copyUser.setCubeSmsNotifications(cubeSmsNotifications);
    copyUser.setEmail(email);
    copyUser.setForename(forename);
    copyUser.setImage(image);
    copyUser.setNodeEmailNotifications(nodeEmailNotifications);
    copyUser.setNodePushNotifications(nodePushNotifications);
    copyUser.setNodeSmsNotifications(nodeSmsNotifications);
    copyUser.setPhone(phone);
    copyUser.setAccess(access);
    copyUser.setRole(role);
    copyUser.setSurname(surname);
    copyUser.setUpdateEmailNotifications(updateEmailNotifications);
    copyUser.setUpdatePushNotifications(updatePushNotifications);
    copyUser.setUpdateSmsNotifications(updateSmsNotifications);
    copyUser.setUserID(userID);
    copyUser.setUsername(username);
    copyUser.setWarningEmailNotifications(warningEmailNotifications);
    copyUser.setWarningPushNotifications(warningPushNotifications);
    copyUser.setWarningSmsNotifications(warningSmsNotifications);
    // type, homeeImage and homeeName are set after the others. The order of these calls has no
    // effect because each writes one field.
    copyUser.setType(type);
    copyUser.setHomeeImage(homeeImage);
    copyUser.setHomeeName(homeeName);

    // Each Device is replaced by its own deep copy, keeping order. A null element in devices would
    // throw NullPointerException here.
    ArrayList<Device> copyDevivces = new ArrayList<Device>();
    for (Device device : devices)
      copyDevivces.add(device.getDeepValueCopy());
    copyUser.setDevices(copyDevivces);

    return copyUser;
  }
}
