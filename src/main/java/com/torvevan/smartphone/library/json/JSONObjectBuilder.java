/*
 * Converts JSON text into the app's element objects and turns several of those objects back into
 * JSON text. The element objects are users, groups, relationships, nodes with attributes,
 * homeegrams with their triggers, conditions and actions, settings, warnings, attribute history
 * and HTTP device lists. Each public method that takes a String parses it through JSONParser and
 * takes its payload from a top-level key or from the same key nested under "all". It passes each
 * JSON object to a private helper that reads required keys with the throwing get calls and reads
 * optional keys only after a has() check. Helpers catch JSONException, log the object and return
 * null; public parsers catch any Exception and return null, while serializers return an empty
 * string on null input or failure. The class keeps no fields, so calls share no state and may run
 * in any order.
 */
package com.torvevan.smartphone.library.json;

import android.text.TextUtils;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most element kinds come in two input shapes. One is a direct wrapper such as {"nodes":[...]},
 * read by the plain methods. The other is a combined snapshot such as
 * {"all":{"nodes":[...],"users":[...]}}, read by the FromAll methods. The same snapshot string can
 * be passed to each FromAll method, and each one extracts only its own list.
 */
public class JSONObjectBuilder {

    /**
     * Expects text shaped like {"settings":{...}}. Returns null when parsing yields null, when the
     * key is absent or not an object, or when the helper fails. The helper's coordinate parsing
     * can throw NumberFormatException, which is not a JSONException, so that case also ends in the
     * catch below with a null result.
     */
    public HomeeSettings createHomeeSetting(String jsonString) {
        HomeeSettings hs = null;
        JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
        if (js != null) {
            try {
                // getJSONObject throws when "settings" is missing or holds a non-object, which
                // jumps to the catch with hs still null.
                hs = createHomeeSettings(js.getJSONObject("settings"));
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createHomeeSettings(String jsonString)", "Error create homeeSettings from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createHomeeSettings(String jsonString)",  e.toString());
            }
        }
        // String.valueOf turns a null parse result into the text "null", so this info line is
        // written on every call, whether it succeeded or not.
        Log.i("JSONObjectBuilder -- createHomeeSettings -- HOMEESETTINGS: ", String.valueOf(js));
        return hs;
    }



    /**
     * Unlike createHomeeSetting, the result starts as an empty HomeeSettings. Text that parses to
     * null therefore returns that empty object, not null. Only a failure inside the try produces
     * null.
     */
    public HomeeSettings createHomeeSettingFromAll(String jsonString) {
        HomeeSettings hs = new HomeeSettings();
        JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
        if (js != null) {
            try {
                // The settings object sits one level deeper here, at all.settings, which is where
                // the combined snapshot keeps it.
                hs = createHomeeSettings(js.getJSONObject("all").getJSONObject("settings"));
            } catch (Exception e) {
                hs = null;
                Log.e("JSONObjectBuilder -- createHomeeSettingsFromAll(String jsonString)", "Error create homeeSettings from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createHomeeSettingsFromAll(String jsonString)",  e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createHomeeSettingsFromAll -- HOMEESETTINGS: ", String.valueOf(js));
        return hs;
    }

    /**
     * Three outcomes are possible. A fresh empty Warning comes back when parsing yields null, and
     * the parsed warning comes back on success. Null comes back when the "warning" key is missing
     * or not an object, or when the helper gives up on a missing required field. In that last case
     * no exception reaches this method.
     */
    public Warning createWarning(String jsonString) {
		Warning warning = new Warning();
		JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
		if (js != null) {
			try {
				// The JSONObject overload does the field work. It swallows JSONException and
				// returns null itself, so a null result here does not mean this catch ran.
				warning = createWarning(js.getJSONObject("warning"));
			} catch (Exception e) {
				warning = null;
                Log.e("JSONObjectBuilder -- createWarning(String jsonString)", "Error create warning from json! JSONString: \n"
						+ jsonString);
                Log.e("JSONObjectBuilder -- createWarning(String jsonString)",  e.toString());
			}
		}
        Log.i("JSONObjectBuilder -- createWarning -- WARNING: ", String.valueOf(js));
		return warning;
	}

	/**
	 * The result starts as null, so unparseable text, a missing "user" key and a user lacking a
	 * required field all return null. They differ only in what was logged.
	 */
	public User createUser(String jsonString) {
		User user = null;
		JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
		if (js != null) {
			try {
				user = createUser(js.getJSONObject("user"));
			} catch (Exception e) {
                Log.e("JSONObjectBuilder -- createUser(String jsonString)", "Error create user from json! JSONString: \n"
						+ jsonString);
                Log.e("JSONObjectBuilder -- createUser(String jsonString)",  e.toString());
			}
			// This log sits inside the non-null branch because calling toString on a null
			// reference would throw NullPointerException.
			Log.i("JSONObjectBuilder -- createUser -- USER: ", js.toString());
		}
		return user;
	}

    /**
     * Reads all.users and builds one User per array element, keeping array order. An empty array
     * gives an empty list; unparseable text or a missing "all" or "users" key gives null. An
     * element missing a required field becomes a null entry instead of aborting the list, because
     * the helper returns null rather than throwing.
     */
    public ArrayList<User> createUsersFromAll(String jsonString) {
        ArrayList<User> users = new ArrayList<User>();
        JSONObject jsonAll = JSONParser.parseJSONStringToObject(jsonString);
        if (jsonAll != null) {
            try {
                JSONObject jAllObject = jsonAll.getJSONObject("all");
                JSONArray jUsers = jAllObject.getJSONArray("users");
                for (int i = 0; i < jUsers.length(); i++) {
                    // The helper's result is added without a null check, so callers iterating the
                    // returned list must allow null users.
                    users.add(createUser(jUsers.getJSONObject(i)));
                }
            } catch (Exception e) {
                users = null;
                Log.e("JSONObjectBuilder -- createUsersFromAll(String jsonString)", "Error create users from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createUsersFromAll(String jsonString)",  e.toString());
            }
        }else {
            // Returns null rather than an empty list, so a caller can tell an empty user list
            // apart from input that could not be parsed.
            users = null;
        }
        Log.i("JSONObjectBuilder -- createUsers -- USERS: ", String.valueOf(jsonAll));
        return users;
    }

	/**
	 * Works like createUsersFromAll, but for a top-level {"users":[...]} document. Elements the
	 * helper cannot read become null entries, and unparseable text or a missing array gives null.
	 */
	public ArrayList<User> createUsers(String jsonString) {
		JSONObject jsonUsers = JSONParser.parseJSONStringToObject(jsonString);
		ArrayList<User> users = new ArrayList<User>();
		if (jsonUsers != null) {
			try {
				JSONArray jGroupList = jsonUsers.getJSONArray("users");
				for (int i = 0; i < jGroupList.length(); i++) {
					users.add(createUser(jGroupList.getJSONObject(i)));
				}
			} catch (Exception e) {
				users = null;
                Log.e("JSONObjectBuilder -- createUsers(String jsonString)", "Error create users from json! JSONString: \n"
						+ jsonString);
                Log.e("JSONObjectBuilder -- createUsers(String jsonString)",  e.toString());
			}
		} else {
			users = null;
		}
        Log.i("JSONObjectBuilder -- createUsers -- USERS: ", String.valueOf(jsonUsers));
		return users;
	}

	/**
	 * Builds {"users":[{...,"devices":[...]},...]} with one object per user and a nested device
	 * array inside each user. A null list, or any exception while building, yields an empty string
	 * instead.
	 */
	public String createUsersJSONString(ArrayList<User> users) {

		// check if the list is not null
		if (users != null) {
			try {
				JSONObject parent = new JSONObject();
				JSONArray jsonUsersArray = new JSONArray();
				for (User user : users) {
					JSONObject jsonUserObject = new JSONObject();
					// These key names match the ones the private createUser helper reads, so text
					// built here parses back into users. homee_image, homee_name and access are
					// read by that helper but are not written here.
					jsonUserObject.put("id", user.getUserID());
                    jsonUserObject.put("username", user.getUsername());
                    jsonUserObject.put("forename", user.getForename());
                    jsonUserObject.put("surname", user.getSurname());
                    jsonUserObject.put("image", user.getImage());
                    jsonUserObject.put("role", user.getRole());
                    jsonUserObject.put("type", user.getType());
                    jsonUserObject.put("email", user.getEmail());
                    jsonUserObject.put("phone", user.getPhone());
                    jsonUserObject.put("added", user.getAdded());
                    jsonUserObject.put("cube_push_notifications", user.getCubePushNotifications());
                    jsonUserObject.put("warning_push_notifications", user.getWarningPushNotifications());
                    jsonUserObject.put("node_push_notifications", user.getNodePushNotifications());
                    jsonUserObject.put("update_push_notifications", user.getUpdatePushNotifications());
                    jsonUserObject.put("cube_email_notifications", user.getCubeEmailNotifications());
                    jsonUserObject.put("warning_email_notifications", user.getWarningEmailNotifications());
                    jsonUserObject.put("node_email_notifications", user.getNodeEmailNotifications());
                    jsonUserObject.put("update_email_notifications", user.getUpdateEmailNotifications());
                    jsonUserObject.put("cube_sms_notifications", user.getCubeSmsNotifications());
                    jsonUserObject.put("warning_sms_notifications", user.getWarningSmsNotifications());
                    jsonUserObject.put("node_sms_notifications", user.getNodeSmsNotifications());
                    jsonUserObject.put("update_sms_notifications", user.getUpdateSmsNotifications());

					//user
					JSONArray jsonDevicesArray = new JSONArray();
					// If a user's device list is null, this for-each throws NullPointerException.
					// The outer catch then turns the whole call into the empty-string result.
					for(Device device: user.getDevices()){
						JSONObject jsonDeviceObject = new JSONObject();
                        jsonDeviceObject.put("id", device.getDeviceID());
                        jsonDeviceObject.put("user_id", device.getUserID());
                        jsonDeviceObject.put("hardware_id", device.getHardwareID());
                        jsonDeviceObject.put("name", device.getName());
                        jsonDeviceObject.put("added", device.getAdded());
                        jsonDeviceObject.put("os", device.getOs());
                        jsonDeviceObject.put("type", device.getType());
                        jsonDeviceObject.put("connected", device.getConnected());
                        jsonDeviceObject.put("push_registration_id", device.getPushRegistrationID());

                        jsonDevicesArray.put(jsonDeviceObject);
					}
					// Each user object gets its own devices array, even when the user has no
					// devices; in that case the array is empty.
					jsonUserObject.put("devices", jsonDevicesArray);
                    jsonUsersArray.put(jsonUserObject);
				}
				parent.put("users", jsonUsersArray);

				// A successful build returns here, so the info log and empty string below run only
				// for null input or after an exception.
				return parent.toString();
			} catch (Exception e) {
                Log.e("JSONObjectBuilder -- createUsersJSONString(ArrayList<User> users)", "Error createUsersJSONString from user arrayList! JSONString: \n");
                Log.e("JSONObjectBuilder -- createUsersJSONString(ArrayList<User> users)", e.toString());
			}
		}
        Log.i("JSONObjectBuilder -- createUsersJSONString -- USERS_JSON_STRING: ", "");
		return "";
	}

	/**
	 * Parses {"groups":[...]} into Group objects in array order. The result is null when parsing
	 * fails or the array is missing. An element lacking a required key becomes a null entry.
	 */
	public ArrayList<Group> createGroups(String jsonString) {
		JSONObject jsonGroups = JSONParser.parseJSONStringToObject(jsonString);
		ArrayList<Group> groups = new ArrayList<Group>();
		if (jsonGroups != null) {
			try {
				JSONArray jGroupList = jsonGroups.getJSONArray("groups");
				for (int i = 0; i < jGroupList.length(); i++) {
					groups.add(createGroup(jGroupList.getJSONObject(i)));
				}
			} catch (Exception e) {
				groups = null;
                Log.e("JSONObjectBuilder -- createGroups(String jsonString)", "Error create groups from json! JSONString: \n"
						+ jsonString);
                Log.e("JSONObjectBuilder -- createGroups(String jsonString)",  e.toString());
			}
		} else {
			groups = null;
		}
        Log.i("JSONObjectBuilder -- createGroups -- GROUPS: ", String.valueOf(jsonGroups));
		return groups;
	}

	/**
	 * Works like createGroups but reads all.groups from the combined snapshot. A plain groups
	 * document has no "all" key, so getJSONObject throws and the result is null.
	 */
	public ArrayList<Group> createGroupsFromAll(String jsonString) {
		JSONObject jsonAll = JSONParser.parseJSONStringToObject(jsonString);
		ArrayList<Group> groups = new ArrayList<Group>();
		if (jsonAll != null) {
			try {
				JSONArray jGroupList = jsonAll.getJSONObject("all").getJSONArray("groups");
				for (int i = 0; i < jGroupList.length(); i++) {
					groups.add(createGroup(jGroupList.getJSONObject(i)));
				}
			} catch (Exception e) {
				groups = null;
                Log.e("JSONObjectBuilder -- createGroupsFromAll(String jsonString)", "Error create groups from json! JSONString: \n"
						+ jsonString);
                Log.e("JSONObjectBuilder -- createGroupsFromAll(String jsonString)",  e.toString());
			}
		} else {
			groups = null;
		}
        Log.i("JSONObjectBuilder -- createGroupsFromAll -- GROUPS: ", String.valueOf(jsonAll));
		return groups;
	}

	/**
	 * Reads {"group":{...}}. Text that parses to null returns an empty Group, while a missing key
	 * or a helper failure returns null.
	 */
	public Group createGroup(String jsonString) {
		Group group = new Group();
		JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
		if (js != null) {
			try {
				group = createGroup(js.getJSONObject("group"));
			} catch (Exception e) {
				group = null;
                Log.e("JSONObjectBuilder -- createGroup(String jsonString)", "Error create group from json! JSONString: \n"
						+ jsonString);
                Log.e("JSONObjectBuilder -- createGroup(String jsonString)",  e.toString());
			}
		}
        Log.i("JSONObjectBuilder -- createGroup -- GROUP: ", String.valueOf(js));
		return group;
	}

	/**
	 * Writes id, name, image, order, added and owner for each group under "groups". state and
	 * category, which createGroupJSONString includes, are not written in this list form.
	 */
	public String createGroupsJSONString(ArrayList<Group> groups) {

		// check if the list is not null
		if (groups != null) {
			try {
				JSONObject parent = new JSONObject();
				JSONArray jsonGroupsArray = new JSONArray();
				for (Group group : groups) {
					JSONObject jsonGroupObject = new JSONObject();
					jsonGroupObject.put("id", group.getGroupID());
					jsonGroupObject.put("name", group.getGroupName());
					jsonGroupObject.put("image", group.getGroupImage());
					jsonGroupObject.put("order", group.getGroupOrder());
					jsonGroupObject.put("added", group.getGroupAdded());
					jsonGroupObject.put("owner", group.getGroupOwner());
					jsonGroupsArray.put(jsonGroupObject);
				}
				parent.put("groups", jsonGroupsArray);

				return parent.toString();
			} catch (Exception e) {
                Log.e("JSONObjectBuilder -- createGroupsJSONString(ArrayList<Group> groups)", "Error createGroupsJSONString from group arrayList! JSONString: \n");
                Log.e("JSONObjectBuilder -- createGroupsJSONString(ArrayList<Group> groups)",  e.toString());
			}
		}
        Log.i("JSONObjectBuilder -- createGroupsJSONString -- GROUPS_JSON_STRING: ", "");
		return "";
	}

	/**
	 * Wraps one group as {"group":{...}}, the shape createGroup(String) reads, and includes state
	 * and category. Null input or an exception gives an empty string.
	 */
	public String createGroupJSONString(Group group) {

		if (group != null) {
			try {
				JSONObject jsonParentObject = new JSONObject();
				JSONObject jsonGroupObject = new JSONObject();
				jsonGroupObject.put("id", group.getGroupID());
				jsonGroupObject.put("name", group.getGroupName());
				jsonGroupObject.put("image", group.getGroupImage());
				jsonGroupObject.put("state", group.getState());
				jsonGroupObject.put("category", group.getCategory());
				jsonGroupObject.put("order", group.getGroupOrder());
				jsonGroupObject.put("added", group.getGroupAdded());
				jsonGroupObject.put("owner", group.getGroupOwner());
				jsonParentObject.put("group", jsonGroupObject);
				return jsonParentObject.toString();

			} catch (Exception e) {
                Log.e("JSONObjectBuilder -- createGroupJSONString(Group group)", "Error create groupJSONString from group object! JSONString: \n");
                Log.e("JSONObjectBuilder -- createGroupJSONString(Group group)",  e.toString());
			}

		}
        Log.i("JSONObjectBuilder -- createGroupJSONString -- GROUP_JSON_STRING: ", "");
		return "";
	}

    /**
     * Parses {"relationships":[...]}. Each element must carry id, group_id, node_id, homeegram_id
     * and order, or it becomes a null entry. A missing array or unparseable text makes the whole
     * result null.
     */
    public ArrayList<Relationship> createRelationships(String jsonString) {
        JSONObject jsonRelationships = JSONParser.parseJSONStringToObject(jsonString);
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
        if (jsonRelationships != null) {
            try {
                JSONArray jRelationshipList = jsonRelationships.getJSONArray("relationships");
                for (int i = 0; i < jRelationshipList.length(); i++) {
                    relationships.add(createRelationship(jRelationshipList.getJSONObject(i)));
                }
            } catch (Exception e) {
                relationships = null;
                Log.e("JSONObjectBuilder -- createRelationships(String jsonString)", "Error create Relationship from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createRelationships(String jsonString)",  e.toString());
            }
        } else {
            relationships = null;
        }
        Log.i("JSONObjectBuilder -- createRelationships -- RELATIONSHIP: ", String.valueOf(jsonRelationships));
        return relationships;
    }

    /**
     * Reads all.relationships from the combined snapshot. Otherwise it behaves like
     * createRelationships, including null entries for elements the helper cannot read.
     */
    public ArrayList<Relationship> createRelationshipsFromAll(String jsonString) {
        JSONObject jsonAll = JSONParser.parseJSONStringToObject(jsonString);
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
        if (jsonAll != null) {
            try {
                JSONArray jRelationshipList = jsonAll.getJSONObject("all").getJSONArray("relationships");
                for (int i = 0; i < jRelationshipList.length(); i++) {
                    relationships.add(createRelationship(jRelationshipList.getJSONObject(i)));
                }
            } catch (Exception e) {
                relationships = null;
                Log.e("JSONObjectBuilder -- createRelationshipsFromAll(String jsonString)", "Error create groups from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createRelationshipsFromAll(String jsonString)",  e.toString());
            }
        } else {
            relationships = null;
        }
        Log.i("JSONObjectBuilder -- createRelationshipsFromAll -- RELATIONSHIP: ", String.valueOf(jsonAll));
        return relationships;
    }

    /**
     * Reads {"relationship":{...}}. Returns an empty Relationship when parsing yields null, and
     * null when the key is missing or the helper throws.
     */
    public Relationship createRelationship(String jsonString) {
        Relationship relationship = new Relationship();
        JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
        if (js != null) {
            try {
                relationship = createRelationship(js.getJSONObject("relationship"));
            } catch (Exception e) {
                relationship = null;
                Log.e("JSONObjectBuilder -- createRelationship(String jsonString)", "Error create group from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createRelationship(String jsonString)",  e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createRelationship -- RELATIONSHIP: ", String.valueOf(js));
        return relationship;
    }

    /**
     * Writes {"relationships":[...]} using the same five keys the helper reads, so this output
     * parses back through createRelationships. A null list or an exception gives an empty string.
     */
    public String createRelationshipsJSONString(ArrayList<Relationship> relationships) {

        // check if the list is not null
        if (relationships != null) {
            try {
                JSONObject parent = new JSONObject();
                JSONArray jsonRelationshipsArray = new JSONArray();
                for (Relationship relationship : relationships) {
                    JSONObject jsonRelationshipObject = new JSONObject();
                    jsonRelationshipObject.put("id", relationship.getRelationshipID());
                    jsonRelationshipObject.put("group_id", relationship.getGroupID());
                    jsonRelationshipObject.put("node_id", relationship.getNodeID());
                    jsonRelationshipObject.put("homeegram_id", relationship.getHomeegrammID());
                    jsonRelationshipObject.put("order", relationship.getOrder());
                    jsonRelationshipsArray.put(jsonRelationshipObject);
                }
                parent.put("relationships", jsonRelationshipsArray);

                return parent.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createRelationshipsJSONString(ArrayList<Relationship> relationships)", "Error createRelationshipsJSONString from relationship arrayList! JSONString: \n");
                Log.e("JSONObjectBuilder -- createRelationshipsJSONString(ArrayList<Relationship> relationships)", e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createRelationshipsJSONString -- RELATIONSHIPS_JSON_STRING: ", "");
        return "";
    }

    /**
     * Single-object counterpart of createRelationshipsJSONString. It produces
     * {"relationship":{...}}, which createRelationship(String) accepts.
     */
    public String createRelationshipJSONString(Relationship relationship) {

        if (relationship != null) {
            try {
                JSONObject jsonParentObject = new JSONObject();
                JSONObject jsonRelationshipObject = new JSONObject();
                jsonRelationshipObject.put("id", relationship.getRelationshipID());
                jsonRelationshipObject.put("group_id", relationship.getGroupID());
                jsonRelationshipObject.put("node_id", relationship.getNodeID());
                jsonRelationshipObject.put("homeegram_id", relationship.getHomeegrammID());
                jsonRelationshipObject.put("order", relationship.getOrder());

                jsonParentObject.put("relationship", jsonRelationshipObject);
                return jsonParentObject.toString();

            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createRelationshipJSONString(Relationship relationship)", "Error create createRelationshipJSONString from group object! JSONString: \n");
                Log.e("JSONObjectBuilder -- createRelationshipJSONString(Relationship relationship)",  e.toString());
            }

        }
        Log.i("JSONObjectBuilder -- createRelationshipJSONString -- RELATIONSHIP_JSON_STRING: ", "");
        return "";
    }


    /**
     * Parses {"nodes":[...]} into Node objects, each with its attributes and denied user ids. An
     * element missing a required key becomes a null entry. A non-numeric attribute number throws
     * NumberFormatException, which passes through the helpers (they catch only JSONException) and
     * lands here, making the whole list null.
     */
    public ArrayList<Node> createNodes(String jsonString) {
		JSONObject jsonNodes = JSONParser.parseJSONStringToObject(jsonString);
		ArrayList<Node> nodes = new ArrayList<Node>();
		if (jsonNodes != null) {
			try {
				JSONArray jNodeList = jsonNodes.getJSONArray("nodes");
				for (int i = 0; i < jNodeList.length(); i++) {
					nodes.add(createNode(jNodeList.getJSONObject(i)));
				}
			} catch (Exception e) {
				nodes = null;
                Log.e("JSONObjectBuilder -- createNodes(String jsonString)", "Error create Nodes from json! JSONString: \n" + jsonString);
                Log.e("JSONObjectBuilder -- createNodes(String jsonString)",  e.toString());
			}
		} else {
			nodes = null;
		}
        Log.i("JSONObjectBuilder -- createNodes -- NODES: ", String.valueOf(jsonNodes));
		return nodes;
	}

    /**
     * Reads all.nodes from the combined snapshot, with the same null rules as createNodes.
     */
    public ArrayList<Node> createNodesFromAll(String jsonString) {
        JSONObject jsonAll = JSONParser.parseJSONStringToObject(jsonString);
        ArrayList<Node> nodes = new ArrayList<Node>();
        if (jsonAll != null) {
            try {
                JSONArray jNodeList = jsonAll.getJSONObject("all").getJSONArray("nodes");
                for (int i = 0; i < jNodeList.length(); i++) {
                    nodes.add(createNode(jNodeList.getJSONObject(i)));
                }
            } catch (Exception e) {
                nodes = null;
                Log.e("JSONObjectBuilder -- createNodesFromAll(String jsonString)", "Error create Nodes from json! JSONString: \n" + jsonString);
                Log.e("JSONObjectBuilder -- createNodesFromAll(String jsonString)",  e.toString());
            }
        } else {
            nodes = null;
        }
        Log.i("JSONObjectBuilder -- createNodes -- NODES: ", String.valueOf(jsonAll));
        return nodes;
    }

	/**
	 * Reads {"node":{...}}. Returns an empty Node when parsing yields null, and null when the key
	 * is missing or reading fails.
	 */
	public Node createNode(String jsonString) {
		Node node = new Node();
		JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
		if (js != null) {
			try {
				node = createNode(js.getJSONObject("node"));
			} catch (Exception e) {
				node = null;
                Log.e("JSONObjectBuilder -- createNode(String jsonString)", "Error create node from json! JSONString: \n"
						+ jsonString);
                Log.e("JSONObjectBuilder -- createNode(String jsonString)",  e.toString());
			}
		}
        Log.i("JSONObjectBuilder -- createNode -- NODE: ", String.valueOf(js));
		return node;
	}

	/**
	 * Writes {"nodes":[...]}. Each node carries a denied_user_ids array and an attributes array,
	 * and each attribute carries its own options array. The node's status is written under
	 * "state", the key createNode reads it back from.
	 */
	public String createNodesJSONString(ArrayList<Node> nodes) {

		// check if the list is not null
		if (nodes != null) {
			try {
				JSONObject parent = new JSONObject();
				JSONArray jsonNodesArray = new JSONArray();
				for (Node node : nodes) {
					JSONObject jsonNodeObject = new JSONObject();
					jsonNodeObject.put("id", node.getNodeID());
                    jsonNodeObject.put("name", node.getName());
                    jsonNodeObject.put("profile", node.getProfile());
                    jsonNodeObject.put("image", node.getImage());
                    jsonNodeObject.put("favorite", node.getFavorite());
                    jsonNodeObject.put("order", node.getOrder());
                    jsonNodeObject.put("protocol", node.getProtocol());
                    jsonNodeObject.put("routing", node.getRouting());
                    jsonNodeObject.put("state", node.getStatus());
                    jsonNodeObject.put("state_changed", node.getStatusChanged());
                    jsonNodeObject.put("added", node.getAdded());
                    jsonNodeObject.put("owner", node.getOwner());

					JSONArray jsonDeniedUserIdArray = new JSONArray();
					// A null denied-id list, attribute list or options list throws
					// NullPointerException in these loops. The outer catch reports that by
					// returning an empty string.
					for(Integer deniedUserId : node.getDeniedUserIds()){
						jsonDeniedUserIdArray.put(deniedUserId);
					}
					jsonNodeObject.put("denied_user_ids", jsonDeniedUserIdArray);

					// Each attribute is written with the same keys createAttribute(JSONObject)
					// reads. Numbers are written as values, and the parser then reads them back as
					// text before converting them.
					JSONArray jsonAttributesArray = new JSONArray();
					for(Attribute attribute: node.getAttributes()){
						JSONObject jsonAttributeObject = new JSONObject();
                        jsonAttributeObject.put("id", attribute.getAttributeID());
                        jsonAttributeObject.put("state", attribute.getState());
                        jsonAttributeObject.put("node_id", attribute.getNodeID());
                        jsonAttributeObject.put("instance", attribute.getInstance());
                        jsonAttributeObject.put("minimum", attribute.getMinimum());
                        jsonAttributeObject.put("maximum", attribute.getMaximum());
                        jsonAttributeObject.put("current_value", attribute.getCurrentValue());
                        jsonAttributeObject.put("target_value", attribute.getTargetValue());
                        jsonAttributeObject.put("unit", attribute.getUnit());
                        jsonAttributeObject.put("step_value", attribute.getStepValue());
                        jsonAttributeObject.put("editable", attribute.getEditable());
                        jsonAttributeObject.put("type", attribute.getAttributeType());
                        jsonAttributeObject.put("last_changed", attribute.getLastChanged());
                        jsonAttributeObject.put("changed_by", attribute.getChangedBy());
                        jsonAttributeObject.put("changed_by_id", attribute.getChangedByID());
                        jsonAttributeObject.put("based_on", attribute.getBasedOn());
                        jsonAttributeObject.put("data", attribute.getData());


						JSONArray jsonOptionsArray = new JSONArray();
						for(String option : attribute.getOptions()){
							jsonOptionsArray.put(option);
						}
						jsonAttributeObject.put("options", jsonOptionsArray);

						jsonAttributesArray.put(jsonAttributeObject);

					}
					jsonNodeObject.put("attributes", jsonAttributesArray);
					jsonNodesArray.put(jsonNodeObject);
				}
				parent.put("nodes", jsonNodesArray);

				return parent.toString();
			} catch (Exception e) {
                Log.e("JSONObjectBuilder -- createNodesJSONString(ArrayList<Node> nodes)", "Error createNodesJSONString from node arrayList! JSONString: \n");
                Log.e("JSONObjectBuilder -- createNodesJSONString(ArrayList<Node> nodes)",  e.toString());
			}
		}
        Log.i("JSONObjectBuilder -- createNodesJSONString -- NODES_JSON_STRING: ", "");
		return "";
	}

	/**
	 * Single-node counterpart producing {"node":{...}}, with the same nested denied-id, attribute
	 * and option arrays as createNodesJSONString.
	 */
	public String createNodeJSONString(Node node) {

		if (node != null) {
			try {
				JSONObject jsonParentObject = new JSONObject();
				JSONObject jsonNodeObject = new JSONObject();
				jsonNodeObject.put("id", node.getNodeID());
                jsonNodeObject.put("name", node.getName());
                jsonNodeObject.put("profile", node.getProfile());
                jsonNodeObject.put("image", node.getImage());
                jsonNodeObject.put("favorite", node.getFavorite());
                jsonNodeObject.put("order", node.getOrder());
                jsonNodeObject.put("protocol", node.getProtocol());
                jsonNodeObject.put("routing", node.getRouting());
                jsonNodeObject.put("state", node.getStatus());
                jsonNodeObject.put("state_changed", node.getStatusChanged());
                jsonNodeObject.put("added", node.getAdded());
                jsonNodeObject.put("owner", node.getOwner());

				JSONArray jsonDeniedUserIdArray = new JSONArray();
				for(Integer deniedUserId : node.getDeniedUserIds()){
					jsonDeniedUserIdArray.put(deniedUserId);
				}
				jsonNodeObject.put("denied_user_ids", jsonDeniedUserIdArray);

				JSONArray jsonAttributesArray = new JSONArray();
				for(Attribute attribute: node.getAttributes()){
					JSONObject jsonAttributeObject = new JSONObject();
                    jsonAttributeObject.put("id", attribute.getAttributeID());
                    jsonAttributeObject.put("state", attribute.getState());
                    jsonAttributeObject.put("node_id", attribute.getNodeID());
                    jsonAttributeObject.put("instance", attribute.getInstance());
                    jsonAttributeObject.put("minimum", attribute.getMinimum());
                    jsonAttributeObject.put("maximum", attribute.getMaximum());
                    jsonAttributeObject.put("current_value", attribute.getCurrentValue());
                    jsonAttributeObject.put("target_value", attribute.getTargetValue());
                    jsonAttributeObject.put("unit", attribute.getUnit());
                    jsonAttributeObject.put("step_value", attribute.getStepValue());
                    jsonAttributeObject.put("editable", attribute.getEditable());
                    jsonAttributeObject.put("type", attribute.getAttributeType());
                    jsonAttributeObject.put("last_changed", attribute.getLastChanged());
                    jsonAttributeObject.put("changed_by", attribute.getChangedBy());
                    jsonAttributeObject.put("changed_by_id", attribute.getChangedByID());
                    jsonAttributeObject.put("based_on", attribute.getBasedOn());
                    jsonAttributeObject.put("data", attribute.getData());

					JSONArray jsonOptionsArray = new JSONArray();
					for(String option : attribute.getOptions()){
						jsonOptionsArray.put(option);
					}
					jsonAttributeObject.put("options", jsonOptionsArray);

					jsonAttributesArray.put(jsonAttributeObject);
				}
				jsonNodeObject.put("attributes", jsonAttributesArray);

				jsonParentObject.put("node", jsonNodeObject);
				return jsonParentObject.toString();

			} catch (Exception e) {
                Log.e("JSONObjectBuilder -- createNodeJSONString(Node node)", "Error create nodeJSONString from node object! JSONString: \n");
                Log.e("JSONObjectBuilder -- createNodeJSONString(Node node)",  e.toString());
			}

		}
        Log.i("JSONObjectBuilder -- createNodeJSONString -- NODE_JSON_STRING: ", "");
		return "";
	}

    /**
     * Parses {"attributes":[...]}. Elements missing a required key become null entries. A
     * NumberFormatException from a non-numeric number field escapes the helper and turns the whole
     * result into null.
     */
    public ArrayList<Attribute> createAttributes(String jsonString) {
        JSONObject jsonAttributes = JSONParser.parseJSONStringToObject(jsonString);
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        if (jsonAttributes != null) {
            try {
                JSONArray jAttributeList = jsonAttributes.getJSONArray("attributes");
                for (int i = 0; i < jAttributeList.length(); i++) {
                    attributes.add(createAttribute(jAttributeList.getJSONObject(i)));
                }
            } catch (Exception e) {
                attributes = null;
                Log.e("JSONObjectBuilder -- createAttributes(String jsonString)", "Error create Attributes from json! JSONString: \n" + jsonString);
                Log.e("JSONObjectBuilder -- createAttributes(String jsonString)",  e.toString());
            }
        } else {
            attributes = null;
        }
        Log.i("JSONObjectBuilder -- createAttributes -- ATTRIBUTES: ", String.valueOf(jsonAttributes));
        return attributes;
    }


    /**
     * Reads {"attribute":{...}}. Returns an empty Attribute when parsing yields null, and null
     * when the key is missing or reading fails.
     */
    public Attribute createAttribute(String jsonString) {
        Attribute attribute = new Attribute();
        JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
        if (js != null) {
            try {
                attribute = createAttribute(js.getJSONObject("attribute"));
            } catch (Exception e) {
                attribute = null;
                Log.e("JSONObjectBuilder -- createAttribute(String jsonString)", "Error create attribute from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createAttribute(String jsonString)",  e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createAttribute -- ATTRIBUTE: ", String.valueOf(js));
        return attribute;
    }

    /**
     * Reads {"attribute_history":{...}}. The result starts as null, so every failure path,
     * unparseable text included, returns null.
     */
    public AttributeHistory createAttributeHistory(String jsonString) {
        AttributeHistory attributeHistory = null;
        JSONObject js = JSONParser.parseJSONStringToObject(jsonString);
        if (js != null) {
            try {
                // The helper builds the data point list from the nested results arrays and may add
                // points at the from and till times. A ClassCastException from an unexpected
                // timestamp type is caught here as a plain Exception.
                attributeHistory = createAttributeHistory(js.getJSONObject("attribute_history"));
            } catch (Exception e) {
                attributeHistory  = null;
                Log.e("JSONObjectBuilder -- createAttributeHistory(String jsonString)", "Error create attributeHistory from json! JSONString: \n"
                        + jsonString);
                Log.e("JSONObjectBuilder -- createAttributeHistory(String jsonString)",  e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createAttributeHistory -- ATTRIBUTEHISTRORY: ", String.valueOf(js));
        return attributeHistory;
    }

    /**
     * Wraps one attribute as {"attribute":{...}} with its options array. Null input, a null
     * options list or any exception gives an empty string.
     */
    public String createAttributeJSONString(Attribute attribute) {

        if (attribute != null) {
            try {
                JSONObject jsonParentObject = new JSONObject();
                JSONObject jsonAttributeObject = new JSONObject();
                jsonAttributeObject.put("id", attribute.getAttributeID());
                jsonAttributeObject.put("state", attribute.getState());
                jsonAttributeObject.put("node_id", attribute.getNodeID());
                jsonAttributeObject.put("instance", attribute.getInstance());
                jsonAttributeObject.put("minimum", attribute.getMinimum());
                jsonAttributeObject.put("maximum", attribute.getMaximum());
                jsonAttributeObject.put("current_value", attribute.getCurrentValue());
                jsonAttributeObject.put("target_value", attribute.getTargetValue());
                jsonAttributeObject.put("unit", attribute.getUnit());
                jsonAttributeObject.put("step_value", attribute.getStepValue());
                jsonAttributeObject.put("editable", attribute.getEditable());
                jsonAttributeObject.put("type", attribute.getAttributeType());
                jsonAttributeObject.put("last_changed", attribute.getLastChanged());
                jsonAttributeObject.put("changed_by", attribute.getChangedBy());
                jsonAttributeObject.put("changed_by_id", attribute.getChangedByID());
                jsonAttributeObject.put("based_on", attribute.getBasedOn());
                jsonAttributeObject.put("last_changed", attribute.getLastChanged());

                JSONArray jsonOptionsArray = new JSONArray();
                for(String option : attribute.getOptions()){
                    jsonOptionsArray.put(option);
                }
                jsonAttributeObject.put("options", jsonOptionsArray);

                jsonParentObject.put("attribute", jsonAttributeObject);

                return jsonParentObject.toString();

            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createAttributeJSONString(Attribute attribute)", "Error create attributeJSONString from attribute object! JSONString: \n");
                Log.e("JSONObjectBuilder -- createAttributeJSONString(Attribute attribute)",  e.toString());
            }

        }
        Log.i("JSONObjectBuilder -- createAttributeJSONString -- ATTRIBUTE_JSON_STRING: ", "");
        return "";
    }


    /**
     * Parses {"homeegrams":[...]}. For each element it reads the standard fields first, then
     * appends the trigger, condition and action lists in array order. A missing required array, or
     * an element whose standard fields could not be read, raises an exception. That makes the
     * whole result null instead of skipping only that homeegram.
     */
    public ArrayList<Homeegram> createHomeegrams(String jsonString) {
        JSONObject jsonHomeegrams = JSONParser.parseJSONStringToObject(jsonString);
        ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
        if (jsonHomeegrams != null) {
            try {
                JSONArray jHomeegramList = jsonHomeegrams.getJSONArray("homeegrams");
                for (int i = 0; i < jHomeegramList.length(); i++) {
                    // Returns null when a required standard field is missing. The first add call
                    // below then throws NullPointerException, which the outer catch turns into a
                    // null result.
                    Homeegram homeegram = createHomeegramStandardValues(jHomeegramList.getJSONObject(i));

                    // HomeegramTriggerTimes
                    JSONArray jTriggerTimesList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("time_triggers");
                    // The triggers, conditions and actions objects must exist, as must these
                    // arrays: time_triggers, attribute_triggers, time_conditions,
                    // celestial_conditions, attribute_conditions, attribute_actions, tts_actions
                    // and notification_actions. The has() checks guard only the other lists.
                    for (int ii = 0; ii < jTriggerTimesList.length(); ii++) {
                        homeegram.addHomeegramTriggerTime(createHomeegramTriggerTime(jTriggerTimesList.getJSONObject(ii)));
                    }

                    // HomeegramTriggerHomeegram
                    if(jHomeegramList.getJSONObject(i).getJSONObject("triggers").has("homeegram_triggers")) {
                        // homeegram_triggers is optional. Without it the homeegram simply gets no
                        // homeegram triggers.
                        JSONArray jTriggerHomeegramsList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("homeegram_triggers");
                        for (int ii = 0; ii < jTriggerHomeegramsList.length(); ii++) {
                            homeegram.addHomeegramTriggerHomeegram(createHomeegramTriggerHomeegram(jTriggerHomeegramsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramTriggerAttributes
                    JSONArray jTriggerAttributesList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("attribute_triggers");
                    for (int ii = 0; ii < jTriggerAttributesList.length(); ii++) {
                        // A trigger element missing a required key is added as null, because the
                        // helper returns null rather than throwing.
                        homeegram.addHomeegramTriggerAttribute(createHomeegramTriggerAttribute(jTriggerAttributesList.getJSONObject(ii)));
                    }

                    // HomeegramTriggerWebhook
                    if(jHomeegramList.getJSONObject(i).getJSONObject("triggers").has("webhook_triggers")) {
                        JSONArray jTriggerWebhooksList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("webhook_triggers");
                        for (int ii = 0; ii < jTriggerWebhooksList.length(); ii++) {
                            // Webhook trigger elements always produce an object: the helper reads
                            // every key only after a has() check, so an empty element gives an
                            // empty trigger.
                            homeegram.addHomeegramTriggerWebhook(createHomeegramTriggerWebhook(jTriggerWebhooksList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramTriggerCelestials
                    if(jHomeegramList.getJSONObject(i).getJSONObject("triggers").has("celestial_triggers")) {
                        JSONArray jTriggerCelestialsList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("celestial_triggers");
                        for (int ii = 0; ii < jTriggerCelestialsList.length(); ii++) {
                            // A time_offset that is not numeric throws NumberFormatException in
                            // the helper, which fails the whole list through the outer catch.
                            homeegram.addHomeegramTriggerCelestial(createHomeegramTriggerCelestial(jTriggerCelestialsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramTriggerSwitch
                    homeegram.setTriggerSwitch(createHomeegramTriggerSwitch((jHomeegramList.getJSONObject(i).getJSONObject("triggers"))));

                    // HomeegramConditionTime
                    JSONArray jConditionTimesList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("time_conditions");
                    for (int ii = 0; ii< jConditionTimesList.length(); ii++) {
                        homeegram.addHomeegramConditionTime(createHomeegramConditionTime(jConditionTimesList.getJSONObject(ii)));
                    }

                    // HomeegramConditionCelestial
                    JSONArray jConditionCelestialList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("celestial_conditions");
                    // celestial_conditions is required in this method. createHomeegramsFromAll and
                    // createHomeegram treat it as optional.
                    for (int ii = 0; ii < jConditionCelestialList.length(); ii++) {
                        homeegram.addHomeegramConditionCelestial(createHomeegramConditionCelestial(jConditionCelestialList.getJSONObject(ii)));
                    }

                    // HomeegramConditionAttribute
                    JSONArray jConditionAttributeList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("attribute_conditions");
                    for (int ii = 0; ii < jConditionAttributeList.length(); ii++) {
                        // The condition helper reads check_moment and value as required, so an
                        // element without them is added as null.
                        homeegram.addHomeegramConditionAttribute(createHomeegramConditionAttribute(jConditionAttributeList.getJSONObject(ii)));
                    }

                    // HomeegramConditionHomeegram
                    if(jHomeegramList.getJSONObject(i).getJSONObject("conditions").has("homeegram_conditions")) {
                        // homeegram_conditions is optional. When present, each element needs id,
                        // check_moment, source_homeegram_id and homeegram_event.
                        JSONArray jConditionHomeegramsList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("homeegram_conditions");
                        for (int ii = 0; ii < jConditionHomeegramsList.length(); ii++) {
                        homeegram.addHomeegramConditionHomeegram(createHomeegramConditionHomeegram(jConditionHomeegramsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramActionAttribute
                    JSONArray jActionAttributesList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("attribute_actions");
                    for (int ii = 0; ii < jActionAttributesList.length(); ii++) {
                        // Attribute actions get an empty options list from the helper, whatever
                        // the element holds.
                        homeegram.addHomeegramActionAttribute(createHomeegramActionAttribute(jActionAttributesList.getJSONObject(ii)));
                    }

                    // HomeegramActionWebhook
                    if(jHomeegramList.getJSONObject(i).getJSONObject("actions").has("webhook_actions")) {
                        // webhook_actions is optional here and in both other homeegram parsers.
                        JSONArray jActionWebhooksList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("webhook_actions");
                        for (int ii = 0; ii < jActionWebhooksList.length(); ii++) {
                            homeegram.addHomeegramActionWebhook(createHomeegramActionWebhook(jActionWebhooksList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramActionGroup
                    if(jHomeegramList.getJSONObject(i).getJSONObject("actions").has("group_actions")) {
                        // group_actions is optional. Each element needs source_attribute_id and
                        // delay, or it becomes a null entry.
                        JSONArray jActionGroupsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("group_actions");
                        for (int ii = 0; ii < jActionGroupsList.length(); ii++) {
                            homeegram.addHomeegramActionGroup(createHomeegramActionGroup(jActionGroupsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramActionTTS
                    JSONArray jActionTextToSpeechsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("tts_actions");
                    // tts_actions is required. A homeegram without it aborts the whole call.
                    for (int ii = 0; ii < jActionTextToSpeechsList.length(); ii++) {
                        homeegram.addHomeegramActionTTS(createHomeegramActionTTS(jActionTextToSpeechsList.getJSONObject(ii)));
                    }

                    // HomeegramActionNotifications
                    JSONArray jActionNotificationsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("notification_actions");
                    for (int ii = 0; ii < jActionNotificationsList.length(); ii++) {
                        // Each notification action needs a user_ids array, which is copied into
                        // the action as strings.
                        homeegram.addHomeegramActionNotification(createHomeegramActionNotification(jActionNotificationsList.getJSONObject(ii)));
                    }

                    // HomeegramActionHomeegrams
                    if (jHomeegramList.getJSONObject(i).getJSONObject("actions").has("homeegram_actions")) {
                        JSONArray jActionHomeegramsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("homeegram_actions");
                        for (int ii = 0; ii < jActionHomeegramsList.length(); ii++) {
                            // homeegram_actions is optional. Each element needs
                            // target_homeegram_id, homeegram_event and delay.
                            homeegram.addHomeegramActionHomeegram(createHomeegramActionHomeegram(jActionHomeegramsList.getJSONObject(ii)));
                        }
                    }

                    // The homeegram is added only after all of its lists were read. A failure
                    // partway through never leaves a half-built entry in the list, because the
                    // catch discards the list entirely.
                    homeegrams.add(homeegram);
                }
            } catch (Exception e) {
                // One bad homeegram discards every homeegram already built in this call.
                homeegrams = null;
                Log.e("JSONObjectBuilder -- createHomeegrams(String jsonString)", "Error create Homeegrams from json! JSONString: \n" + jsonString);
                Log.e("JSONObjectBuilder -- createHomeegrams(String jsonString)",  e.toString());
            }
        } else {
            homeegrams = null;
        }
        Log.i("JSONObjectBuilder -- createHomeegramms -- HomeegramS", String.valueOf(jsonHomeegrams));
        return homeegrams;
    }

    /**
     * Reads all.homeegrams from the combined snapshot. Unlike createHomeegrams,
     * celestial_conditions is optional here; the other required and optional arrays are the same,
     * and any failure still makes the whole result null.
     */
    public ArrayList<Homeegram> createHomeegramsFromAll(String jsonString) {
        JSONObject jsonAll = JSONParser.parseJSONStringToObject(jsonString);
        ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
        if (jsonAll != null) {
            try {
                // A document without "all" throws here, so a plain {"homeegrams":[...]} document
                // cannot be read by this method.
                JSONObject jAllObject = jsonAll.getJSONObject("all");
                JSONArray jHomeegramList = jAllObject.getJSONArray("homeegrams");
                for (int i = 0; i < jHomeegramList.length(); i++) {
                    // Inside this loop the name Homeegram refers to this local variable, not the
                    // class. A static member of the class could not be reached by that name here.
                    Homeegram Homeegram = createHomeegramStandardValues(jHomeegramList.getJSONObject(i));

                    // HomeegramTriggerTimes
                    JSONArray jTriggerTimesList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("time_triggers");
                    // time_triggers and attribute_triggers are still required in this method; only
                    // celestial, webhook and homeegram triggers are guarded by has().
                    for (int ii = 0; ii < jTriggerTimesList.length(); ii++) {
                        Homeegram.addHomeegramTriggerTime(createHomeegramTriggerTime(jTriggerTimesList.getJSONObject(ii)));
                    }

                    // HomeegramTriggerAttributes
                    JSONArray jTriggerAttributesList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("attribute_triggers");
                    for (int ii = 0; ii < jTriggerAttributesList.length(); ii++) {
                        Homeegram.addHomeegramTriggerAttribute(createHomeegramTriggerAttribute(jTriggerAttributesList.getJSONObject(ii)));
                    }

                    // HomeegramTriggerCelestials
                    if(jHomeegramList.getJSONObject(i).getJSONObject("triggers").has("celestial_triggers")) {
                        // celestial_triggers is optional here, as it is in createHomeegrams, but
                        // createHomeegram(String) requires it.
                        JSONArray jTriggerCelestialsList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("celestial_triggers");
                        for (int ii = 0; ii < jTriggerCelestialsList.length(); ii++) {
                            Homeegram.addHomeegramTriggerCelestial(createHomeegramTriggerCelestial(jTriggerCelestialsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramTriggerWebhook
                    if(jHomeegramList.getJSONObject(i).getJSONObject("triggers").has("webhook_triggers")) {
                        JSONArray jTriggerWebhooksList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("webhook_triggers");
                        for (int ii = 0; ii < jTriggerWebhooksList.length(); ii++) {
                            Homeegram.addHomeegramTriggerWebhook(createHomeegramTriggerWebhook(jTriggerWebhooksList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramTriggerHomeegram
                    if(jHomeegramList.getJSONObject(i).getJSONObject("triggers").has("homeegram_triggers")) {
                        JSONArray jTriggerHomeegramsList = jHomeegramList.getJSONObject(i).getJSONObject("triggers").getJSONArray("homeegram_triggers");
                        for (int ii = 0; ii < jTriggerHomeegramsList.length(); ii++) {
                            Homeegram.addHomeegramTriggerHomeegram(createHomeegramTriggerHomeegram(jTriggerHomeegramsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramTriggerSwitch
                    Homeegram.setTriggerSwitch(createHomeegramTriggerSwitch((jHomeegramList.getJSONObject(i).getJSONObject("triggers"))));

                    // HomeegramConditionTime
                    JSONArray jConditionTimesList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("time_conditions");
                    for (int ii = 0; ii< jConditionTimesList.length(); ii++) {
                        Homeegram.addHomeegramConditionTime(createHomeegramConditionTime(jConditionTimesList.getJSONObject(ii)));
                    }

                    // HomeegramConditionCelestial
                    if(jHomeegramList.getJSONObject(i).getJSONObject("conditions").has("celestial_conditions")) {
                        // Guarded by has() in this method, so a homeegram without
                        // celestial_conditions is still accepted here, while createHomeegrams
                        // would reject it.
                        JSONArray jConditionCelestialList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("celestial_conditions");
                        for (int ii = 0; ii < jConditionCelestialList.length(); ii++) {
                            Homeegram.addHomeegramConditionCelestial(createHomeegramConditionCelestial(jConditionCelestialList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramConditionAttribute
                    JSONArray jConditionAttributeList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("attribute_conditions");
                    for (int ii = 0; ii < jConditionAttributeList.length(); ii++) {
                        Homeegram.addHomeegramConditionAttribute(createHomeegramConditionAttribute(jConditionAttributeList.getJSONObject(ii)));
                    }

                    // HomeegramConditionHomeegram
                    if(jHomeegramList.getJSONObject(i).getJSONObject("conditions").has("homeegram_conditions")) {
                        JSONArray jConditionHomeegramsList = jHomeegramList.getJSONObject(i).getJSONObject("conditions").getJSONArray("homeegram_conditions");
                        for (int ii = 0; ii < jConditionHomeegramsList.length(); ii++) {
                            Homeegram.addHomeegramConditionHomeegram(createHomeegramConditionHomeegram(jConditionHomeegramsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramActionAttribute
                    JSONArray jActionAttributesList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("attribute_actions");
                    for (int ii = 0; ii < jActionAttributesList.length(); ii++) {
                        Homeegram.addHomeegramActionAttribute(createHomeegramActionAttribute(jActionAttributesList.getJSONObject(ii)));
                    }

                    // HomeegramActionWebhook
                    if(jHomeegramList.getJSONObject(i).getJSONObject("actions").has("webhook_actions")) {
                        JSONArray jActionWebhooksList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("webhook_actions");
                        for (int ii = 0; ii < jActionWebhooksList.length(); ii++) {
                            Homeegram.addHomeegramActionWebhook(createHomeegramActionWebhook(jActionWebhooksList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramActionGroup
                    if(jHomeegramList.getJSONObject(i).getJSONObject("actions").has("group_actions")) {
                        JSONArray jActionGroupsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("group_actions");
                        for (int ii = 0; ii < jActionGroupsList.length(); ii++) {
                            Homeegram.addHomeegramActionGroup(createHomeegramActionGroup(jActionGroupsList.getJSONObject(ii)));
                        }
                    }

                    // HomeegramActionTTS
                    JSONArray jActionTextToSpeechsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("tts_actions");
                    for (int ii = 0; ii < jActionTextToSpeechsList.length(); ii++) {
                        Homeegram.addHomeegramActionTTS(createHomeegramActionTTS(jActionTextToSpeechsList.getJSONObject(ii)));
                    }

                    // HomeegramActionNotifications
                    JSONArray jActionNotificationsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("notification_actions");
                    for (int ii = 0; ii < jActionNotificationsList.length(); ii++) {
                        Homeegram.addHomeegramActionNotification(createHomeegramActionNotification(jActionNotificationsList.getJSONObject(ii)));
                    }

                    // HomeegramActionHomeegrams
                    if (jHomeegramList.getJSONObject(i).getJSONObject("actions").has("homeegram_actions")) {
                        JSONArray jActionHomeegramsList = jHomeegramList.getJSONObject(i).getJSONObject("actions").getJSONArray("homeegram_actions");
                        for (int ii = 0; ii < jActionHomeegramsList.length(); ii++) {
                            Homeegram.addHomeegramActionHomeegram(createHomeegramActionHomeegram(jActionHomeegramsList.getJSONObject(ii)));
                        }
                    }

                    // As in createHomeegrams, a homeegram joins the list only after all its lists
                    // were read without an exception.
                    homeegrams.add(Homeegram);
                }
            } catch (Exception e) {
                homeegrams = null;
                Log.e("JSONObjectBuilder -- createHomeegramsFromAll(String jsonString)", "Error create Homeegrams from json! JSONString: \n" + jsonString);
                Log.e("JSONObjectBuilder -- createHomeegramsFromAll(String jsonString)",  e.toString());
            }
        } else {
            homeegrams = null;
        }
        Log.i("JSONObjectBuilder -- createHomeegrammsFromAll -- Homeegrams", String.valueOf(jsonAll));
        return homeegrams;
    }

    /**
     * Reads {"homeegram":{...}}. On success it returns from inside the try. Unparseable text, a
     * missing required array or missing standard fields give null.
     */
    public Homeegram createHomeegram(String jsonString) {
        JSONObject jsonHomeegram = JSONParser.parseJSONStringToObject(jsonString);
        Homeegram homeegram = null;
        if (jsonHomeegram != null) {
            try {
                // The variable is reassigned to the inner object, so after a failure the final
                // info log prints that inner object rather than the outer document.
                jsonHomeegram = jsonHomeegram.getJSONObject("homeegram");
                // Returns null when a required standard field is missing. The next add call then
                // throws NullPointerException into the catch below.
                homeegram = createHomeegramStandardValues(jsonHomeegram);

                // HomeegramTriggerTimes
                JSONArray jTriggerTimesList = jsonHomeegram.getJSONObject("triggers").getJSONArray("time_triggers");
                // time_triggers, attribute_triggers, time_conditions, attribute_conditions,
                // attribute_actions, tts_actions and notification_actions are required arrays in
                // this method.
                for (int i = 0; i < jTriggerTimesList.length(); i++) {
                    homeegram.addHomeegramTriggerTime(createHomeegramTriggerTime(jTriggerTimesList.getJSONObject(i)));
                }

                // HomeegramTriggerAttributes
                JSONArray jTriggerAttributesList = jsonHomeegram.getJSONObject("triggers").getJSONArray("attribute_triggers");
                for (int i = 0; i < jTriggerAttributesList.length(); i++) {
                    homeegram.addHomeegramTriggerAttribute(createHomeegramTriggerAttribute(jTriggerAttributesList.getJSONObject(i)));
                }

                // HomeegramTriggerCelestials
                JSONArray jTriggerCelestialsList = jsonHomeegram.getJSONObject("triggers").getJSONArray("celestial_triggers");
                // celestial_triggers is required in this single-homeegram parser, unlike in the
                // two list parsers.
                for (int i = 0; i < jTriggerCelestialsList.length(); i++) {
                    homeegram.addHomeegramTriggerCelestial(createHomeegramTriggerCelestial(jTriggerCelestialsList.getJSONObject(i)));
                }

                // HomeegramTriggerWebhook
                if(jsonHomeegram.getJSONObject("triggers").has("webhook_triggers")) {
                    JSONArray jTriggerWebhooksList = jsonHomeegram.getJSONObject("triggers").getJSONArray("webhook_triggers");
                    for (int i = 0; i < jTriggerWebhooksList.length(); i++) {
                        homeegram.addHomeegramTriggerWebhook(createHomeegramTriggerWebhook(jTriggerWebhooksList.getJSONObject(i)));
                    }
                }

                // homeegram_triggers is optional.
                if(jsonHomeegram.getJSONObject("triggers").has("homeegram_triggers")) {
                    JSONArray jTriggerHomeegramsList = jsonHomeegram.getJSONObject("triggers").getJSONArray("homeegram_triggers");
                    for (int i = 0; i < jTriggerHomeegramsList.length(); i++) {
                        homeegram.addHomeegramTriggerHomeegram(createHomeegramTriggerHomeegram(jTriggerHomeegramsList.getJSONObject(i)));
                    }
                }

                // HomeegramTriggerSwitch
                homeegram.setTriggerSwitch(createHomeegramTriggerSwitch((jsonHomeegram.getJSONObject("triggers"))));

                // HomeegramConditionTime
                JSONArray jConditionTimesList = jsonHomeegram.getJSONObject("conditions").getJSONArray("time_conditions");
                for (int i = 0; i < jConditionTimesList.length(); i++) {
                    homeegram.addHomeegramConditionTime(createHomeegramConditionTime(jConditionTimesList.getJSONObject(i)));
                }

                // HomeegramConditionCelestial
                if(jsonHomeegram.getJSONObject("conditions").has("celestial_conditions")) {
                    // celestial_conditions is optional here, as in createHomeegramsFromAll.
                    JSONArray jConditionCelestialList = jsonHomeegram.getJSONObject("conditions").getJSONArray("celestial_conditions");
                    for (int i = 0; i < jConditionCelestialList.length(); i++) {
                        homeegram.addHomeegramConditionCelestial(createHomeegramConditionCelestial(jConditionCelestialList.getJSONObject(i)));
                    }
                }

                // HomeegramConditionAttribute
                JSONArray jConditionAttributeList = jsonHomeegram.getJSONObject("conditions").getJSONArray("attribute_conditions");
                for (int i = 0; i < jConditionAttributeList.length(); i++) {
                    homeegram.addHomeegramConditionAttribute(createHomeegramConditionAttribute(jConditionAttributeList.getJSONObject(i)));
                }

                //HomeegramConditionHomeegram
                if(jsonHomeegram.getJSONObject("conditions").has("homeegram_conditions")) {
                    JSONArray jConditionHomeegramsList = jsonHomeegram.getJSONObject("conditions").getJSONArray("homeegram_conditions");
                    for (int i = 0; i < jConditionHomeegramsList.length(); i++) {
                        homeegram.addHomeegramConditionHomeegram(createHomeegramConditionHomeegram(jConditionHomeegramsList.getJSONObject(i)));
                    }
                }

                // HomeegramActionAttribute
                JSONArray jActionAttributesList = jsonHomeegram.getJSONObject("actions").getJSONArray("attribute_actions");
                for (int i = 0; i < jActionAttributesList.length(); i++) {
                    homeegram.addHomeegramActionAttribute(createHomeegramActionAttribute(jActionAttributesList.getJSONObject(i)));
                }

                // HomeegramActionGroup
                if(jsonHomeegram.getJSONObject("actions").has("group_actions")) {
                    JSONArray jActionGroupsList = jsonHomeegram.getJSONObject("actions").getJSONArray("group_actions");
                    for (int i = 0; i < jActionGroupsList.length(); i++) {
                        homeegram.addHomeegramActionGroup(createHomeegramActionGroup(jActionGroupsList.getJSONObject(i)));
                    }
                }

                // HomeegramActionTTS
                JSONArray jActionTextToSpeechsList = jsonHomeegram.getJSONObject("actions").getJSONArray("tts_actions");
                for (int i = 0; i < jActionTextToSpeechsList.length(); i++) {
                    homeegram.addHomeegramActionTTS(createHomeegramActionTTS(jActionTextToSpeechsList.getJSONObject(i)));
                }

                // HomeegramActionNotifications
                JSONArray jActionNotificationsList = jsonHomeegram.getJSONObject("actions").getJSONArray("notification_actions");
                for (int i = 0; i < jActionNotificationsList.length(); i++) {
                    homeegram.addHomeegramActionNotification(createHomeegramActionNotification(jActionNotificationsList.getJSONObject(i)));
                }

                // HomeegramActionWebhook
                if(jsonHomeegram.getJSONObject("actions").has("webhook_actions")) {
                    JSONArray jActionWebhooksList = jsonHomeegram.getJSONObject("actions").getJSONArray("webhook_actions");
                    for (int i = 0; i < jActionWebhooksList.length(); i++) {
                        homeegram.addHomeegramActionWebhook(createHomeegramActionWebhook(jActionWebhooksList.getJSONObject(i)));
                    }
                }

                // HomeegramActionHomeegrams
                if(jsonHomeegram.getJSONObject("actions").has("homeegram_actions")) {
                    JSONArray jActionHomeegramsList = jsonHomeegram.getJSONObject("actions").getJSONArray("homeegram_actions");
                    for (int i = 0; i < jActionHomeegramsList.length(); i++) {
                        homeegram.addHomeegramActionHomeegram(createHomeegramActionHomeegram(jActionHomeegramsList.getJSONObject(i)));
                    }
                }
                // A successful parse returns here, so the info log below runs only for unparseable
                // text or after an exception.
                return homeegram;
            } catch (Exception e) {
                // Setting null again matters only for the return below, because the homeegram
                // built so far may already hold some lists.
                homeegram = null;
                Log.e("JSONObjectBuilder -- createHomeegram(String jsonString)", "Error create homeegram from json! JSONString: \n" + jsonString);
                Log.e("JSONObjectBuilder -- createHomeegram(String jsonString)",  e.toString());
            }
        }
        // Reached for unparseable text (logs "null") or after an exception (logs whatever object
        // the variable held at that point).
        Log.i("JSONObjectBuilder -- createHomeegramm -- homeegram", String.valueOf(jsonHomeegram));
        return homeegram;
    }

    /**
     * Wraps one homeegram as {"homeegram":{...}} with triggers, conditions and actions
     * sub-objects. Null input, a null sub-list or any exception gives an empty string.
     */
    public String createHomeegramJSONString(Homeegram Homeegram) {

        if (Homeegram != null) {
            try {
                JSONObject jsonParentObject = new JSONObject();
                JSONObject jsonHomeegramObject = new JSONObject();
                // visible and play are written here but not by createHomeegramsJSONString, which
                // builds only the list form.
                jsonHomeegramObject.put("id", Homeegram.getHomeegramID());
                jsonHomeegramObject.put("visible", Homeegram.getVisible());
                jsonHomeegramObject.put("play", Homeegram.getPlay());
                jsonHomeegramObject.put("name", Homeegram.getName());
                jsonHomeegramObject.put("image", Homeegram.getImage());
                jsonHomeegramObject.put("state", Homeegram.getState());
                jsonHomeegramObject.put("favorite", Homeegram.getFavorite());
                jsonHomeegramObject.put("order", Homeegram.getOrder());
                jsonHomeegramObject.put("active", Homeegram.getActive());
                jsonHomeegramObject.put("added", Homeegram.getAdded());
                jsonHomeegramObject.put("owner", Homeegram.getOwner());

                //Triggers
                JSONObject jsonTriggers = new JSONObject();

                    // Time triggers are written with id, dtstart and rrule. homeegram_id, which
                    // the parser accepts, is not part of the output.
                    JSONArray jsonHomeegramTriggerTimesArray = new JSONArray();
                    for (HomeegramTriggerTime HomeegramTriggerTimes : Homeegram.getHomeegramTriggerTimes()){
                        JSONObject HomeegramTriggerTimeObject = new JSONObject();
                        HomeegramTriggerTimeObject.put("id", HomeegramTriggerTimes.getTriggerTimeID());
                        HomeegramTriggerTimeObject.put("dtstart", HomeegramTriggerTimes.getDtstart());
                        HomeegramTriggerTimeObject.put("rrule", HomeegramTriggerTimes.getRrule());

                        jsonHomeegramTriggerTimesArray.put(HomeegramTriggerTimeObject);
                    }
                    jsonTriggers.put("time_triggers", jsonHomeegramTriggerTimesArray);

                    // Attribute triggers carry node_id, attribute_id, operator and value. The
                    // parser needs all of these plus id, and it parses value back from its text
                    // form.
                    JSONArray jsonHomeegramTriggerAttributesArray = new JSONArray();
                    for (HomeegramTriggerAttribute HomeegramTriggerAttribute : Homeegram.getHomeegramTriggerAttributes()){
                        JSONObject HomeegramTriggerAttributeObject = new JSONObject();
                        HomeegramTriggerAttributeObject.put("id", HomeegramTriggerAttribute.getTriggerAttributeID());
                        HomeegramTriggerAttributeObject.put("node_id", HomeegramTriggerAttribute.getNodeID());
                        HomeegramTriggerAttributeObject.put("attribute_id", HomeegramTriggerAttribute.getAttributeID());
                        HomeegramTriggerAttributeObject.put("operator", HomeegramTriggerAttribute.getOperator());
                        HomeegramTriggerAttributeObject.put("value", HomeegramTriggerAttribute.getValue());

                        jsonHomeegramTriggerAttributesArray.put(HomeegramTriggerAttributeObject);
                    }
                    jsonTriggers.put("attribute_triggers", jsonHomeegramTriggerAttributesArray);

                    // Celestial triggers are written with id, celestial_type and time_offset. The
                    // parser reads each of them only when present.
                    JSONArray jsonHomeegramTriggerCelestialsArray = new JSONArray();
                    for (HomeegramTriggerCelestial HomeegramTriggerCelestial : Homeegram.getHomeegramTriggerCelestials()){
                        JSONObject HomeegramTriggerCelestialObject = new JSONObject();
                        HomeegramTriggerCelestialObject.put("id", HomeegramTriggerCelestial.getTriggerCelestialID());
                        HomeegramTriggerCelestialObject.put("celestial_type", HomeegramTriggerCelestial.getCelestialType());
                        HomeegramTriggerCelestialObject.put("time_offset", HomeegramTriggerCelestial.getTimeOffset());

                        jsonHomeegramTriggerCelestialsArray.put(HomeegramTriggerCelestialObject);
                    }
                    jsonTriggers.put("celestial_triggers", jsonHomeegramTriggerCelestialsArray);
                    // The switch value goes into the triggers object, where
                    // createHomeegramTriggerSwitch reads it back.
                    jsonTriggers.put("switch_trigger", Homeegram.getTriggerSwitch());

                jsonHomeegramObject.put("triggers", jsonTriggers);

                //Conditions
                JSONObject jsonConditions = new JSONObject();

                    // Time conditions carry duration and check_moment in addition to dtstart and
                    // rrule, and the parser requires all of them.
                    JSONArray jsonHomeegramConditionTimesArray = new JSONArray();
                    for (HomeegramConditionTime HomeegramConditionTimes : Homeegram.getHomeegramConditionTimes()){
                        JSONObject HomeegramConditionTimeObject = new JSONObject();
                        HomeegramConditionTimeObject.put("id", HomeegramConditionTimes.getConditionTimeID());
                        HomeegramConditionTimeObject.put("dtstart", HomeegramConditionTimes.getDtstart());
                        HomeegramConditionTimeObject.put("rrule", HomeegramConditionTimes.getRrule());
                        HomeegramConditionTimeObject.put("duration", HomeegramConditionTimes.getDuration());
                        HomeegramConditionTimeObject.put("check_moment", HomeegramConditionTimes.getCheckMoment());

                        jsonHomeegramConditionTimesArray.put(HomeegramConditionTimeObject);
                    }
                    jsonConditions.put("time_conditions", jsonHomeegramConditionTimesArray);

                    // Celestial conditions carry only id and time_of_day.
                    JSONArray jsonHomeegramConditionCelestialArray = new JSONArray();
                    for (HomeegramConditionCelestial HomeegramConditionCelestials : Homeegram.getHomeegramConditionCelestials()){
                        JSONObject HomeegramConditionCelestialObject = new JSONObject();
                        HomeegramConditionCelestialObject.put("id", HomeegramConditionCelestials.getConditionCelestialID());
                        HomeegramConditionCelestialObject.put("time_of_day", HomeegramConditionCelestials.getTimeOfDay());


                        jsonHomeegramConditionCelestialArray.put(HomeegramConditionCelestialObject);
                    }
                    jsonConditions.put("celestial_conditions", jsonHomeegramConditionCelestialArray);

                    // Attribute conditions carry check_moment as well as the operator and value
                    // fields.
                    JSONArray jsonHomeegramConditionAttributesArray = new JSONArray();
                    for (HomeegramConditionAttribute HomeegramConditionAttribute : Homeegram.getHomeegramConditionAttributes()){
                        JSONObject HomeegramConditionAttributeObject = new JSONObject();
                        HomeegramConditionAttributeObject.put("id", HomeegramConditionAttribute.getConditionAttributeID());
                        HomeegramConditionAttributeObject.put("node_id", HomeegramConditionAttribute.getNodeID());
                        HomeegramConditionAttributeObject.put("attribute_id", HomeegramConditionAttribute.getAttributeID());
                        HomeegramConditionAttributeObject.put("operator", HomeegramConditionAttribute.getOperator());
                        HomeegramConditionAttributeObject.put("value", HomeegramConditionAttribute.getValue());
                        HomeegramConditionAttributeObject.put("check_moment", HomeegramConditionAttribute.getCheckMoment());
                        jsonHomeegramConditionAttributesArray.put(HomeegramConditionAttributeObject);
                    }
                    jsonConditions.put("attribute_conditions", jsonHomeegramConditionAttributesArray);

                jsonHomeegramObject.put("conditions", jsonConditions);

                //Actions
                JSONObject jsonActions = new JSONObject();

                    JSONArray jsonHomeegramActionAttributesArray = new JSONArray();
                    for (HomeegramActionAttribute HomeegramActionAttribute : Homeegram.getHomeegramActionAttributes()){
                        JSONObject HomeegramActionAttributeObject = new JSONObject();
                        HomeegramActionAttributeObject.put("id", HomeegramActionAttribute.getActionAttributeID());
                        HomeegramActionAttributeObject.put("order", HomeegramActionAttribute.getOrder());
                        HomeegramActionAttributeObject.put("node_id", HomeegramActionAttribute.getNodeID());
                        HomeegramActionAttributeObject.put("attribute_id", HomeegramActionAttribute.getAttributeID());
                        // source_attribute_id is written in this single form. The list form in
                        // createHomeegramsJSONString leaves it out.
                        HomeegramActionAttributeObject.put("source_attribute_id", HomeegramActionAttribute.getSourceAttributeID());
                        HomeegramActionAttributeObject.put("value", HomeegramActionAttribute.getValue());
                        HomeegramActionAttributeObject.put("delay", HomeegramActionAttribute.getDelay());


                        // A null options list throws NullPointerException in this for-each, and
                        // the whole call then returns an empty string.
                        JSONArray jsonOptionsArray = new JSONArray();
                        for(String option : HomeegramActionAttribute.getOptions()){
                            jsonOptionsArray.put(option);
                        }
                        HomeegramActionAttributeObject.put("options", jsonOptionsArray);

                        jsonHomeegramActionAttributesArray.put(HomeegramActionAttributeObject);
                    }
                    jsonActions.put("attribute_actions", jsonHomeegramActionAttributesArray);

                    JSONArray jsonHomeegramActionGroupsArray = new JSONArray();
                    for (HomeegramActionGroup HomeegramActionGroup : Homeegram.getHomeegramActionGroups()){
                        JSONObject homeegramActionGroupObject = new JSONObject();
                        homeegramActionGroupObject.put("id", HomeegramActionGroup.getActionGroupID());
                        // Group actions carry homeegram_id, group_id, attribute_type and
                        // source_attribute_id besides order, value and delay.
                        homeegramActionGroupObject.put("homeegram_id", HomeegramActionGroup.getHomeegramID());
                        homeegramActionGroupObject.put("order", HomeegramActionGroup.getOrder());
                        homeegramActionGroupObject.put("group_id", HomeegramActionGroup.getGroupID());
                        homeegramActionGroupObject.put("attribute_type", HomeegramActionGroup.getAttributeType());
                        homeegramActionGroupObject.put("source_attribute_id", HomeegramActionGroup.getSourceAttributeID());
                        homeegramActionGroupObject.put("value", HomeegramActionGroup.getValue());
                        homeegramActionGroupObject.put("delay", HomeegramActionGroup.getDelay());

                        jsonHomeegramActionGroupsArray.put(homeegramActionGroupObject);
                    }
                    jsonActions.put("group_actions", jsonHomeegramActionGroupsArray);

                    JSONArray jsonHomeegramActionTTSsArray = new JSONArray();
                    for (HomeegramActionTTS HomeegramActionTTSs : Homeegram.getHomeegramActionTTSs()){
                        JSONObject HomeegramActionTTSObject = new JSONObject();
                        HomeegramActionTTSObject.put("id", HomeegramActionTTSs.getActionTTSID());
                        HomeegramActionTTSObject.put("order", HomeegramActionTTSs.getOrder());
                        // TTS actions carry target_language, source_language and text, all
                        // required by the parser.
                        HomeegramActionTTSObject.put("target_language", HomeegramActionTTSs.getTargetLanguage());
                        HomeegramActionTTSObject.put("source_language", HomeegramActionTTSs.getSourceLanguage());
                        HomeegramActionTTSObject.put("text", HomeegramActionTTSs.getText());
                        HomeegramActionTTSObject.put("delay", HomeegramActionTTSs.getDelay());

                        jsonHomeegramActionTTSsArray.put(HomeegramActionTTSObject);
                    }
                    jsonActions.put("tts_actions", jsonHomeegramActionTTSsArray);

                    JSONArray jsonHomeegramActionNotificationsArray = new JSONArray();
                    for (HomeegramActionNotification HomeegramActionNotification : Homeegram.getHomeegramActionNotifications()){
                        JSONObject HomeegramActionNotificationObject = new JSONObject();
                        HomeegramActionNotificationObject.put("id", HomeegramActionNotification.getActionNotificationID());
                        HomeegramActionNotificationObject.put("order", HomeegramActionNotification.getOrder());
                        HomeegramActionNotificationObject.put("style", HomeegramActionNotification.getStyle());
                        HomeegramActionNotificationObject.put("message", HomeegramActionNotification.getMessage());
                        HomeegramActionNotificationObject.put("delay", HomeegramActionNotification.getDelay());

                        JSONArray jsonUserIdsArray = new JSONArray();
                        // User ids are held and written as strings, matching how the notification
                        // parser collects them.
                        for(String userId : HomeegramActionNotification.getUserIds()){
                            jsonUserIdsArray.put(userId);
                        }
                        HomeegramActionNotificationObject.put("user_ids", jsonUserIdsArray);
                        jsonHomeegramActionNotificationsArray.put(HomeegramActionNotificationObject);
                    }
                    jsonActions.put("notification_actions", jsonHomeegramActionNotificationsArray);

                jsonHomeegramObject.put("actions", jsonActions);

                // The homeegram object is nested under "homeegram" so the output has the shape
                // createHomeegram(String) expects.
                jsonParentObject.put("homeegram", jsonHomeegramObject);
                return jsonParentObject.toString();

            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createHomeegramJSONString(Homeegram Homeegram)", "Error create HomeegramJSONString from Homeegram object! JSONString: \n");
                Log.e("JSONObjectBuilder -- createHomeegramJSONString(Homeegram Homeegram)",  e.toString());
            }

        }
        Log.i("JSONObjectBuilder -- createHomeegramJSONString -- Homeegram_JSON_STRING: ", "");
        return "";
    }


    /**
     * Writes {"homeegrams":[...]}. Each entry has the same trigger, condition and action
     * sub-objects as the single form, without visible, play or source_attribute_id. A null list or
     * any exception gives an empty string.
     */
    public String createHomeegramsJSONString(ArrayList<Homeegram> Homeegrams) {

        // check if the list is not null
        if (Homeegrams != null) {
            try {
                JSONObject parent = new JSONObject();
                JSONArray jsonHomeegramsArray = new JSONArray();
                for (Homeegram Homeegram : Homeegrams) {
                    JSONObject jsonHomeegramObject = new JSONObject();
                    // The field set here differs from createHomeegramJSONString: visible and play
                    // are not written.
                    jsonHomeegramObject.put("id", Homeegram.getHomeegramID());
                    jsonHomeegramObject.put("name", Homeegram.getName());
                    jsonHomeegramObject.put("image", Homeegram.getImage());
                    jsonHomeegramObject.put("state", Homeegram.getState());
                    jsonHomeegramObject.put("favorite", Homeegram.getFavorite());
                    jsonHomeegramObject.put("order", Homeegram.getOrder());
                    jsonHomeegramObject.put("active", Homeegram.getActive());
                    jsonHomeegramObject.put("added", Homeegram.getAdded());
                    jsonHomeegramObject.put("owner", Homeegram.getOwner());

                    //Triggers
                    JSONObject jsonTriggers = new JSONObject();

                        JSONArray jsonHomeegramTriggerTimesArray = new JSONArray();
                        for (HomeegramTriggerTime HomeegramTriggerTimes : Homeegram.getHomeegramTriggerTimes()){
                            JSONObject HomeegramTriggerTimeObject = new JSONObject();
                            HomeegramTriggerTimeObject.put("id", HomeegramTriggerTimes.getTriggerTimeID());
                            HomeegramTriggerTimeObject.put("dtstart", HomeegramTriggerTimes.getDtstart());
                            HomeegramTriggerTimeObject.put("rrule", HomeegramTriggerTimes.getRrule());

                            jsonHomeegramTriggerTimesArray.put(HomeegramTriggerTimeObject);
                        }
                        jsonTriggers.put("time_triggers", jsonHomeegramTriggerTimesArray);

                        JSONArray jsonHomeegramTriggerAttributesArray = new JSONArray();
                        for (HomeegramTriggerAttribute HomeegramTriggerAttribute : Homeegram.getHomeegramTriggerAttributes()){
                            JSONObject HomeegramTriggerAttributeObject = new JSONObject();
                            HomeegramTriggerAttributeObject.put("id", HomeegramTriggerAttribute.getTriggerAttributeID());
                            HomeegramTriggerAttributeObject.put("node_id", HomeegramTriggerAttribute.getNodeID());
                            HomeegramTriggerAttributeObject.put("attribute_id", HomeegramTriggerAttribute.getAttributeID());
                            HomeegramTriggerAttributeObject.put("operator", HomeegramTriggerAttribute.getOperator());
                            HomeegramTriggerAttributeObject.put("value", HomeegramTriggerAttribute.getValue());

                            jsonHomeegramTriggerAttributesArray.put(HomeegramTriggerAttributeObject);
                        }
                        jsonTriggers.put("attribute_triggers", jsonHomeegramTriggerAttributesArray);

                        JSONArray jsonHomeegramTriggerCelestialsArray = new JSONArray();
                        for (HomeegramTriggerCelestial HomeegramTriggerCelestial : Homeegram.getHomeegramTriggerCelestials()){
                            JSONObject HomeegramTriggerCelestialObject = new JSONObject();
                            HomeegramTriggerCelestialObject.put("id", HomeegramTriggerCelestial.getTriggerCelestialID());
                            HomeegramTriggerCelestialObject.put("celestial_type", HomeegramTriggerCelestial.getCelestialType());
                            HomeegramTriggerCelestialObject.put("time_offset", HomeegramTriggerCelestial.getTimeOffset());

                            jsonHomeegramTriggerCelestialsArray.put(HomeegramTriggerCelestialObject);
                        }
                        jsonTriggers.put("celestial_triggers", jsonHomeegramTriggerCelestialsArray);
                        // switch_trigger sits inside triggers, as in the single form.
                        jsonTriggers.put("switch_trigger", Homeegram.getTriggerSwitch());

                    jsonHomeegramObject.put("triggers", jsonTriggers);

                    //Conditions
                    JSONObject jsonConditions = new JSONObject();

                        JSONArray jsonHomeegramConditionTimesArray = new JSONArray();
                        for (HomeegramConditionTime HomeegramConditionTimes : Homeegram.getHomeegramConditionTimes()){
                            JSONObject HomeegramConditionTimeObject = new JSONObject();
                            HomeegramConditionTimeObject.put("id", HomeegramConditionTimes.getConditionTimeID());
                            HomeegramConditionTimeObject.put("dtstart", HomeegramConditionTimes.getDtstart());
                            HomeegramConditionTimeObject.put("rrule", HomeegramConditionTimes.getRrule());
                            HomeegramConditionTimeObject.put("duration", HomeegramConditionTimes.getDuration());
                            HomeegramConditionTimeObject.put("check_moment", HomeegramConditionTimes.getCheckMoment());

                            jsonHomeegramConditionTimesArray.put(HomeegramConditionTimeObject);
                        }
                        jsonConditions.put("time_conditions", jsonHomeegramConditionTimesArray);

                        // Conditions are added in a different order than in the single form. The
                        // resulting JSON keys and contents are the same either way.
                        JSONArray jsonHomeegramConditionAttributesArray = new JSONArray();
                        for (HomeegramConditionAttribute HomeegramConditionAttribute : Homeegram.getHomeegramConditionAttributes()){
                            JSONObject HomeegramConditionAttributeObject = new JSONObject();
                            HomeegramConditionAttributeObject.put("id", HomeegramConditionAttribute.getConditionAttributeID());
                            HomeegramConditionAttributeObject.put("node_id", HomeegramConditionAttribute.getNodeID());
                            HomeegramConditionAttributeObject.put("attribute_id", HomeegramConditionAttribute.getAttributeID());
                            HomeegramConditionAttributeObject.put("operator", HomeegramConditionAttribute.getOperator());
                            HomeegramConditionAttributeObject.put("value", HomeegramConditionAttribute.getValue());
                            HomeegramConditionAttributeObject.put("check_moment", HomeegramConditionAttribute.getCheckMoment());
                            jsonHomeegramConditionAttributesArray.put(HomeegramConditionAttributeObject);
                        }
                        jsonConditions.put("attribute_conditions", jsonHomeegramConditionAttributesArray);

                        JSONArray jsonHomeegramConditionCelestialArray = new JSONArray();
                        for (HomeegramConditionCelestial HomeegramConditionCelestials : Homeegram.getHomeegramConditionCelestials()){
                            JSONObject HomeegramConditionCelestialObject = new JSONObject();
                            HomeegramConditionCelestialObject.put("id", HomeegramConditionCelestials.getConditionCelestialID());
                            HomeegramConditionCelestialObject.put("time_of_day", HomeegramConditionCelestials.getTimeOfDay());


                            jsonHomeegramConditionCelestialArray.put(HomeegramConditionCelestialObject);
                        }
                        jsonConditions.put("celestial_conditions", jsonHomeegramConditionCelestialArray);

                    jsonHomeegramObject.put("conditions", jsonConditions);

                    //Actions
                    JSONObject jsonActions = new JSONObject();

                        JSONArray jsonHomeegramActionAttributesArray = new JSONArray();
                        for (HomeegramActionAttribute HomeegramActionAttribute : Homeegram.getHomeegramActionAttributes()){
                            JSONObject HomeegramActionAttributeObject = new JSONObject();
                            HomeegramActionAttributeObject.put("id", HomeegramActionAttribute.getActionAttributeID());
                            HomeegramActionAttributeObject.put("order", HomeegramActionAttribute.getOrder());
                            HomeegramActionAttributeObject.put("node_id", HomeegramActionAttribute.getNodeID());
                            HomeegramActionAttributeObject.put("attribute_id", HomeegramActionAttribute.getAttributeID());
                            // source_attribute_id is not written for attribute actions in this
                            // list form.
                            HomeegramActionAttributeObject.put("value", HomeegramActionAttribute.getValue());
                            HomeegramActionAttributeObject.put("delay", HomeegramActionAttribute.getDelay());


                            JSONArray jsonOptionsArray = new JSONArray();
                            for(String option : HomeegramActionAttribute.getOptions()){
                                jsonOptionsArray.put(option);
                            }
                            HomeegramActionAttributeObject.put("options", jsonOptionsArray);

                            jsonHomeegramActionAttributesArray.put(HomeegramActionAttributeObject);
                        }
                        jsonActions.put("attribute_actions", jsonHomeegramActionAttributesArray);

                        JSONArray jsonHomeegramActionGroupsArray = new JSONArray();
                        for (HomeegramActionGroup HomeegramActionGroup : Homeegram.getHomeegramActionGroups()){
                            JSONObject homeegramActionGroupObject = new JSONObject();
                            homeegramActionGroupObject.put("id", HomeegramActionGroup.getActionGroupID());
                            homeegramActionGroupObject.put("homeegram_id", HomeegramActionGroup.getHomeegramID());
                            homeegramActionGroupObject.put("order", HomeegramActionGroup.getOrder());
                            homeegramActionGroupObject.put("group_id", HomeegramActionGroup.getGroupID());
                            homeegramActionGroupObject.put("attribute_type", HomeegramActionGroup.getAttributeType());
                            homeegramActionGroupObject.put("source_attribute_id", HomeegramActionGroup.getSourceAttributeID());
                            homeegramActionGroupObject.put("value", HomeegramActionGroup.getValue());
                            homeegramActionGroupObject.put("delay", HomeegramActionGroup.getDelay());

                            jsonHomeegramActionGroupsArray.put(homeegramActionGroupObject);
                        }
                        jsonActions.put("group_actions", jsonHomeegramActionGroupsArray);

                        JSONArray jsonHomeegramActionTTSsArray = new JSONArray();
                        for (HomeegramActionTTS HomeegramActionTTSs : Homeegram.getHomeegramActionTTSs()){
                            JSONObject HomeegramActionTTSObject = new JSONObject();
                            HomeegramActionTTSObject.put("id", HomeegramActionTTSs.getActionTTSID());
                            HomeegramActionTTSObject.put("order", HomeegramActionTTSs.getOrder());
                            HomeegramActionTTSObject.put("target_language", HomeegramActionTTSs.getTargetLanguage());
                            HomeegramActionTTSObject.put("source_language", HomeegramActionTTSs.getSourceLanguage());
                            HomeegramActionTTSObject.put("text", HomeegramActionTTSs.getText());
                            HomeegramActionTTSObject.put("delay", HomeegramActionTTSs.getDelay());

                            jsonHomeegramActionTTSsArray.put(HomeegramActionTTSObject);
                        }
                        jsonActions.put("tts_actions", jsonHomeegramActionTTSsArray);

                        JSONArray jsonHomeegramActionNotificationsArray = new JSONArray();
                        for (HomeegramActionNotification HomeegramActionNotification : Homeegram.getHomeegramActionNotifications()){
                            JSONObject HomeegramActionNotificationObject = new JSONObject();
                            HomeegramActionNotificationObject.put("id", HomeegramActionNotification.getActionNotificationID());
                            HomeegramActionNotificationObject.put("order", HomeegramActionNotification.getOrder());
                            HomeegramActionNotificationObject.put("style", HomeegramActionNotification.getStyle());
                            HomeegramActionNotificationObject.put("message", HomeegramActionNotification.getMessage());
                            HomeegramActionNotificationObject.put("delay", HomeegramActionNotification.getDelay());

                            JSONArray jsonUserIdsArray = new JSONArray();
                            for(String userId : HomeegramActionNotification.getUserIds()){
                                jsonUserIdsArray.put(userId);
                            }
                            HomeegramActionNotificationObject.put("user_ids", jsonUserIdsArray);
                            jsonHomeegramActionNotificationsArray.put(HomeegramActionNotificationObject);
                        }
                        jsonActions.put("notification_actions", jsonHomeegramActionNotificationsArray);

                    jsonHomeegramObject.put("actions", jsonActions);

                    jsonHomeegramsArray.put(jsonHomeegramObject);

                }
                // All homeegrams go under the top-level "homeegrams" key, which createHomeegrams
                // reads back.
                parent.put("homeegrams", jsonHomeegramsArray);

                return parent.toString();
            } catch (Exception e) {
                Log.e("JSONObjectBuilder -- createHomeegramsJSONString(ListArray<Homeegram> Homeegrams)", "Error create HomeegramsJSONString from Homeegram ArrayList! JSONString: \n");
                Log.e("JSONObjectBuilder -- createHomeegramsJSONString(ListArray<Homeegram> Homeegrams)",  e.toString());
            }
        }
        Log.i("JSONObjectBuilder -- createHomeegramsJSONString -- HomeegramS_JSON_STRING: ", "");
        return "";
    }

	//Help-Methods
	private Group createGroup(JSONObject js) {
		// Requires id, name, image, order, added and owner; state, category, services and
		// phonetic_name are read only when present. A missing or wrongly typed required key logs
		// the object and returns null.
		if (js != null) {
			Group group = new Group();
			try {
				group.setGroupID(js.getInt("id"));
				group.setGroupName(js.getString("name"));
				group.setGroupImage(js.getString("image"));
                // Optional keys are guarded by has(), so a group without a state keeps whatever
                // default Group holds.
                if(js.has("state"))
                    group.setState(js.getInt("state"));
                if(js.has("category"))
                    group.setCategory(js.getInt("category"));
				group.setGroupOrder(js.getInt("order"));
				group.setGroupAdded(js.getInt("added"));
				group.setGroupOwner(js.getInt("owner"));
                if(js.has("services")) {
                    group.setServices(js.getInt("services"));
                }
                if(js.has("phonetic_name")) {
                    group.setPhoneticName(js.getString("phonetic_name"));
                }

				// Returns only after every required key was read, so callers never get a partly
				// filled group.
				return group;
			} catch (JSONException e) {
				Log.e("JSONObjectBuilder -- createGroup(JSONObject js)", js.toString());
				Log.e("JSONObjectBuilder -- createGroup(JSONObject js)",  e.toString());

			}
		}
		return null;
	}



	/**
	 * Requires id, username, forename, surname, image, role, email, phone, added, the twelve
	 * notification flags and a devices array. Any of them missing returns null. type, homee_image,
	 * homee_name and access are best-effort reads whose failures only print a stack trace.
	 */
	private User createUser(JSONObject js) {
		if (js != null) {
			User user = new User();
			try {
                user.setUserID(js.getInt("id"));
                user.setUsername(js.getString("username"));
                user.setForename(js.getString("forename"));
                user.setSurname(js.getString("surname"));
				user.setImage(js.getString("image"));
                user.setRole(js.getInt("role"));
                user.setEmail(js.getString("email"));
                user.setPhone(js.getString("phone"));
                user.setAdded(js.getInt("added"));
                user.setCubePushNotifications(js.getInt("cube_push_notifications"));
                user.setWarningPushNotifications(js.getInt("warning_push_notifications"));
                user.setNodePushNotifications(js.getInt("node_push_notifications"));
                user.setUpdatePushNotifications(js.getInt("update_push_notifications"));
                user.setCubeEmailNotifications(js.getInt("cube_email_notifications"));
                user.setWarningEmailNotifications(js.getInt("warning_email_notifications"));
                user.setNodeEmailNotifications(js.getInt("node_email_notifications"));
                user.setUpdateEmailNotifications(js.getInt("update_email_notifications"));
                user.setCubeSmsNotifications(js.getInt("cube_sms_notifications"));
                user.setWarningSmsNotifications(js.getInt("warning_sms_notifications"));
                user.setNodeSmsNotifications(js.getInt("node_sms_notifications"));
                user.setUpdateSmsNotifications(js.getInt("update_sms_notifications"));

                // These three reads share one try. If "type" is absent, homee_image and homee_name
                // stay unset even when present, because the first throw leaves the block.
                try {
                    user.setType(js.getInt("type"));
                    user.setHomeeImage(js.getString("homee_image"));
                    user.setHomeeName(js.getString("homee_name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // access has its own try, so its absence does not affect the three fields above.
                try {
                    user.setAccess(js.getInt("access"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

				// Devices
				ArrayList<Device> devices = new ArrayList<Device>();
				// devices is required. An empty array yields an empty device list, while a missing
				// key fails the whole user.
				JSONArray jDeviceList = js.getJSONArray("devices");
				for (int i = 0; i < jDeviceList.length(); i++) {
					// A device missing a required key is added as null, because createDevice
					// returns null rather than throwing.
					devices.add(createDevice(jDeviceList.getJSONObject(i)));
				}
				user.setDevices(devices);


				return user;
			} catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createUser(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createUser(JSONObject js)",  e.toString());
			}
		}
		return null;
	}

	/**
	 * Reads many required keys: time, address, network, device, general and SSH settings, plus
	 * available_ssids. A single missing key returns null. A few keys are optional, gateway_id and
	 * cubes are best-effort, and coordinates are parsed from text.
	 */
	private HomeeSettings createHomeeSettings(JSONObject js) {
		if (js != null) {
			HomeeSettings homeeSettings = new HomeeSettings();
			try {

				// time is read first; a missing time stops the whole read before any other field
				// is set.
				homeeSettings.setTime(js.getInt("time"));
                //Address
                homeeSettings.setAddress(js.getString("address"));
                homeeSettings.setCity(js.getString("city"));
                homeeSettings.setZip(js.getString("zip"));
                homeeSettings.setState(js.getString("state"));
                // Coordinates arrive as text, and only the part before the first space is parsed.
                // For example, "48.1 N" becomes 48.1f.
                String latitudeString = js.getString("latitude");
                // The empty check is needed because "".split(" ")[0] is "" and
                // Float.parseFloat("") throws NumberFormatException. An empty coordinate is left
                // unset instead.
                if(!TextUtils.isEmpty(latitudeString)) {
                    // Non-numeric text here throws NumberFormatException, which this method's
                    // JSONException catch does not handle. It reaches the public caller's catch
                    // instead.
                    float latitudeFloat = Float.parseFloat(latitudeString.split(" ")[0]);
                    homeeSettings.setLatitude(latitudeFloat);
                }
                String longitudeString = js.getString("longitude");
                if(!TextUtils.isEmpty(longitudeString)) {
                    float longitudeFloat = Float.parseFloat(longitudeString.split(" ")[0]);
                    homeeSettings.setLongitude(longitudeFloat);
                }
                String altitudeString = js.getString("altitude");
                if(!TextUtils.isEmpty(altitudeString)) {
                    float altitudeFloat = Float.parseFloat(altitudeString.split(" ")[0]);
                    homeeSettings.setAltitude(altitudeFloat);
                }
                // country, language and version are required strings; an empty string is kept as
                // is.
                homeeSettings.setCountry(js.getString("country"));
                //System
                homeeSettings.setLanguage(js.getString("language"));
                homeeSettings.setVersion(js.getString("version"));
                //Lan
                homeeSettings.setLanEnabled(js.getInt("lan_enabled"));
                homeeSettings.setLanDHCP(js.getInt("lan_dhcp"));
                homeeSettings.setLanIPAddress(js.getString("lan_ip_address"));
                homeeSettings.setLanSubNetMask(js.getString("lan_subnet_mask"));
                homeeSettings.setLanRouter(js.getString("lan_router"));
                homeeSettings.setLanDns(js.getString("lan_dns"));
                //WLan
                homeeSettings.setWlanEnabled(js.getInt("wlan_enabled"));
                homeeSettings.setWlanDHCP(js.getInt("wlan_dhcp"));
                homeeSettings.setWlanIPAddress(js.getString("wlan_ip_address"));
                homeeSettings.setWlanSubNetMask(js.getString("wlan_subnet_mask"));
                homeeSettings.setWlanRouter(js.getString("wlan_router"));
                homeeSettings.setWlanDns(js.getString("wlan_dns"));
                homeeSettings.setWlanSSID(js.getString("wlan_ssid"));
                homeeSettings.setWlanMode(js.getInt("wlan_mode"));

                //homee
                homeeSettings.setRemoteAccess(js.getInt("remote_access"));
                homeeSettings.setStandAloneMode(js.getInt("stand_alone_mode"));
				homeeSettings.setOnline(js.getInt("online"));
                homeeSettings.setVolume(js.getInt("volume"));
                homeeSettings.setLeds(js.getInt("leds"));

                //General
                homeeSettings.setUid(js.getString("uid"));
                homeeSettings.setName(js.getString("name"));

                //Airplay & Dlna
                homeeSettings.setAirplay(js.getString("airplay"));
                homeeSettings.setDlna(js.getString("dlna"));

                //SSH
                homeeSettings.setSsh(js.getString("ssh"));
                homeeSettings.setBeta(js.getInt("beta"));

                // These four keys are optional and keep the HomeeSettings defaults when absent.
                if(js.has("webhooks_key"))
                    homeeSettings.setWebhookskey(js.getString("webhooks_key"));
                if(js.has("timezone"))
                    homeeSettings.setTimeZone(js.getString("timezone"));
                if(js.has("civil_time"))
                    homeeSettings.setCivilTime(js.getString("civil_time"));
                if(js.has("knx_frequency"))
                    homeeSettings.setKnxFrequency(js.getInt("knx_frequency"));

                // gateway_id and cubes share one try. A missing gateway_id leaves cubes unset as
                // well, and any failure here only prints a stack trace, so the settings are still
                // returned.
                try {
                    homeeSettings.setGatewayID(js.getString("gateway_id"));
                    //Cubes
                    ArrayList<Cube> cubes = new ArrayList<Cube>();
                    JSONArray jCubeList = js.getJSONArray("cubes");
                    for (int i = 0; i < jCubeList.length(); i++) {
                        // A cube missing a required field is added as null, because createCube
                        // returns null rather than throwing.
                        cubes.add(createCube(jCubeList.getJSONObject(i)));
                    }
                    homeeSettings.setCubes(cubes);
                }catch(Exception e){
                    e.printStackTrace();
                }

                // Available WLan Ssids
                ArrayList<String> availableSsids = new ArrayList<String>();
                // available_ssids is required and read after the best-effort block, so its absence
                // fails the whole settings object.
                JSONArray jAvailableSsidList = js.getJSONArray("available_ssids");
                for (int i = 0; i < jAvailableSsidList.length(); i++) {
                    availableSsids.add(jAvailableSsidList.getString(i));
                }
                homeeSettings.setAvailableSsids(availableSsids);

                // Get Extensions
                if(js.has("extensions")) {
                    // Each extension object is optional. Once one is present, its fields (enabled,
                    // syncing, paired) are required, and a missing one fails the whole settings
                    // object.
                    JSONObject extensions = js.getJSONObject("extensions");
                    if(extensions.has("amazon_alexa")) {
                        JSONObject alexa = extensions.getJSONObject("amazon_alexa");
                        homeeSettings.setAlexaEnabled(alexa.getInt("enabled"));
                    }
                    if(extensions.has("google_assistant")) {
                        JSONObject google = extensions.getJSONObject("google_assistant");
                        homeeSettings.setGoogleEnabled(google.getInt("enabled"));
                        homeeSettings.setGoogleSync(google.getInt("syncing"));
                    }
                    if(extensions.has("apple_homekit")) {
                        JSONObject homekit = extensions.getJSONObject("apple_homekit");
                        // The homekit object's "paired" value is what gets stored through
                        // setHomekitEnabled.
                        homeeSettings.setHomekitEnabled(homekit.getInt("paired"));
                    }
                }

				return homeeSettings;
			} catch (JSONException e) {
				Log.e("JSONObjectBuilder -- createHomeeSettings(JSONObject js)",  js.toString());
				Log.e("JSONObjectBuilder -- createHomeeSettings(JSONObject js)",  e.toString());
			}
		}
		return null;
	}


    /**
     * Requires attribute_id, node_id, from, till, limit and a non-empty results array. It builds
     * the data point list from results[0].series[0].values and may add points at the from and till
     * times from results[1].
     */
    private AttributeHistory createAttributeHistory(JSONObject js) {
        if (js != null) {
            AttributeHistory attributeHistory = new AttributeHistory();
            try {
                // All five header fields are required; any missing one logs and returns null.
                attributeHistory.setAttributeID(js.getInt("attribute_id"));
                attributeHistory.setNodeID(js.getInt("node_id"));
                attributeHistory.setFrom(js.getInt("from"));
                attributeHistory.setTill(js.getInt("till"));
                attributeHistory.setLimit(js.getInt("limit"));

                ArrayList<AttributeHistoryData> attributeHistoryData = new ArrayList<AttributeHistoryData>();
                // results must contain at least one element, because getJSONObject(0) throws on an
                // empty array.
                JSONArray jResultsList = js.getJSONArray("results");

                // When results[0] has series, the data is read from there. Otherwise only
                // results[1] can supply a value, handled in the else branch below.
                if(jResultsList.getJSONObject(0).has("series")){
                    JSONArray jSeriesList = jResultsList.getJSONObject(0).getJSONArray("series");

                    //create history data
                    if(jSeriesList.getJSONObject(0).has("values")) {
                        // Each values entry is an array that createAttributeHistoryData turns into
                        // one point. Its first element must be a Long timestamp.
                        JSONArray jValuesList = jSeriesList.getJSONObject(0).getJSONArray("values");
                        for (int i = 0; i < jValuesList.length(); i++) {
                            attributeHistoryData.add(createAttributeHistoryData(jValuesList.getJSONArray(i)));
                        }

                        // The points are used in the reverse of the order they appear in values.
                        Collections.reverse(attributeHistoryData);
                        //data at moment
                        if(! attributeHistoryData.isEmpty() &&
                                attributeHistoryData.get(attributeHistoryData.size()-1).getTime() <
                                        attributeHistory.getTill()){
                            // After reversal, if the last point's time is before till, a copy of
                            // that point is added at till. For example, with till 400 and last
                            // point time 300, a point at 400 is added carrying the value,
                            // changed-by, changed-by id and state of the 300 point. If the last
                            // time is at or after till, nothing is added.
                            AttributeHistoryData virtualDataPoint = new AttributeHistoryData();
                            virtualDataPoint.setTime(attributeHistory.getTill());
                            virtualDataPoint.setValue(attributeHistoryData.get(attributeHistoryData.size() - 1).getValue());
                            virtualDataPoint.setChangedBy(attributeHistoryData.get(attributeHistoryData.size() - 1).getChangedBy());
                            virtualDataPoint.setChangedByID(attributeHistoryData.get(attributeHistoryData.size() - 1).getChangedByID());
                            virtualDataPoint.setState(attributeHistoryData.get(attributeHistoryData.size() - 1).getState());
                            attributeHistoryData.add(virtualDataPoint);
                        }
                    }

                    //data from point
                    if(jResultsList.length() >1 && jResultsList.getJSONObject(1) != null)
                        if(jResultsList.getJSONObject(1).has("series")){
                            // The second results entry, when it has series, supplies a single
                            // value for the from time. It is used only when at least one point was
                            // read from the first entry.
                            jSeriesList = jResultsList.getJSONObject(1).getJSONArray("series");
                            if(!attributeHistoryData.isEmpty() && jSeriesList.getJSONObject(0).has("values")) {
                                JSONArray jValuesList = jSeriesList.getJSONObject(0).getJSONArray("values");
                                if (jValuesList.get(0) != null) {
                                    // Only values[0] is used, and its own timestamp is replaced
                                    // with from.
                                    AttributeHistoryData virtualDataPoint = createAttributeHistoryData(jValuesList.getJSONArray(0));
                                    virtualDataPoint.setTime(attributeHistory.getFrom());
                                    // The position depends on the list. Take points at
                                    // [400,300,200,100]: the size is over 3 and 400 > 200, so the
                                    // from point is appended at the end. With [100,200,300,400] it
                                    // is inserted at index 0. With three or fewer points it always
                                    // goes to index 0.
                                    if(attributeHistoryData.size() > 3 &&
                                            attributeHistoryData.get(0).getTime() >
                                                attributeHistoryData.get(2).getTime())
                                        attributeHistoryData.add(virtualDataPoint);
                                    else
                                        attributeHistoryData.add(0, virtualDataPoint);
                                }
                            }
                        }

                }else if(jResultsList.length() >1 && jResultsList.getJSONObject(1).has("series")){
                    // Reached when results[0] has no series. The list is still empty here, so the
                    // size check below fails both times. The from point goes to index 0 and the
                    // till point to the end, giving two points [from, till] with the same value.
                    JSONArray jSeriesList = jResultsList.getJSONObject(1).getJSONArray("series");
                    if(jSeriesList.getJSONObject(0).has("values")) {
                        JSONArray jValuesList = jSeriesList.getJSONObject(0).getJSONArray("values");
                        if(jValuesList.get(0) != null) {
                            AttributeHistoryData virtualDataPoint = createAttributeHistoryData(jValuesList.getJSONArray(0));
                            virtualDataPoint.setTime(attributeHistory.getFrom());
                            if(attributeHistoryData.size() > 3 &&
                                    attributeHistoryData.get(0).getTime() >
                                            attributeHistoryData.get(2).getTime())
                                attributeHistoryData.add(virtualDataPoint);
                            else
                                attributeHistoryData.add(0, virtualDataPoint);
                            // A second point is built from the same values[0] entry and given the
                            // till time, so the two points differ only in time.
                            AttributeHistoryData virtualDataPoint2 = createAttributeHistoryData(jValuesList.getJSONArray(0));
                            virtualDataPoint2.setTime(attributeHistory.getTill());
                            if(attributeHistoryData.size() > 3 &&
                                    attributeHistoryData.get(0).getTime() >
                                            attributeHistoryData.get(2).getTime())
                                attributeHistoryData.add(0, virtualDataPoint2);
                            else
                                attributeHistoryData.add(virtualDataPoint2);
                        }
                    }
                }
                // The list may be empty when neither results entry has series or values, and the
                // history is still returned with that empty list.
                attributeHistory.setHistoryData(attributeHistoryData);

                return attributeHistory;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createAttributeHistory(JSONObject js)",  js.toString());
                Log.e("JSONObjectBuilder -- createAttributeHistory(JSONObject js)",  e.toString());
            }
        }
        return null;
    }

    /**
     * Requires type, order and the four firmware strings; any missing key returns null.
     */
    private Cube createCube(JSONObject js) {
        if (js != null) {
            Cube cube = new Cube();
            try {
                cube.setType(js.getInt("type"));
                cube.setOrder(js.getInt("order"));
                cube.setCurrentFirmware(js.getString("current_firmware"));
                cube.setAvailableFirmware(js.getString("available_firmware"));
                cube.setCurrentRadioFirmware(js.getString("current_radio_firmware"));
                cube.setAvailableRadioFirmware(js.getString("available_radio_firmware"));

                return cube;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createCube(JSONObject js)",  js.toString());
                Log.e("JSONObjectBuilder -- createCube(JSONObject js)",  e.toString());
            }
        }
        return null;
    }

    /**
     * Converts one values array into a point: element 0 is a timestamp, element 1 a value, and
     * elements 2 to 4 are optional changed-by, changed-by id and state. Returns null on
     * JSONException.
     */
    private AttributeHistoryData createAttributeHistoryData(JSONArray jValueList) {
        if (jValueList != null) {
            AttributeHistoryData data = new AttributeHistoryData();
            try {
                // The element must be a boxed Long, and it is divided by 1000 with integer
                // division. For example, 1500000123456 becomes 1500000123. An Integer or Double
                // element throws ClassCastException, which this catch does not handle.
                data.setTime((long) jValueList.get(0) / 1000);
                // The value is taken as text before the first space, so both 21.5 and "21.5 x"
                // give 21.5f. Non-numeric text throws NumberFormatException to the caller.
                float valueFloat = Float.parseFloat(jValueList.get(1).toString().split(" ")[0]);
                data.setValue(valueFloat);
                // The optional trailing elements must be strings holding integers. A number
                // element fails the String cast, and text that is not an integer throws
                // NumberFormatException.
                if(jValueList.length() > 2)
                    data.setChangedBy(Integer.valueOf((String) jValueList.get(2)));
                if(jValueList.length() > 3)
                    data.setChangedByID(Integer.valueOf((String) jValueList.get(3)));
                if(jValueList.length() > 4)
                    data.setState(Integer.valueOf((String) jValueList.get(4)));

                return data;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createAttributeHistoryData(JSONObject js)",  jValueList.toString());
                Log.e("JSONObjectBuilder -- createAttributeHistoryDate(JSONObject js)",  e.toString());
            }
        }
        return null;
    }

	/**
	 * Requires id, user_id, hardware_id, name, added, os, type, connected and
	 * push_registration_id. last_connected is optional, and any missing required key returns null.
	 */
	private Device createDevice(JSONObject js) {
		if (js != null) {
			Device device = new Device();
			try {

				device.setDeviceID(js.getInt("id"));
                device.setUserID(js.getInt("user_id"));
				device.setHardwareID(js.getString("hardware_id"));
                device.setName(js.getString("name"));
                device.setAdded(js.getInt("added"));
				device.setOs(js.getInt("os"));
                device.setType(js.getInt("type"));
				device.setConnected(js.getInt("connected"));
                device.setPushRegistrationID(js.getString("push_registration_id"));

                // last_connected is read only when present, so a device without it keeps the
                // Device default.
                if(js.has("last_connected"))
                    device.setLastConnected(js.getInt("last_connected"));
				return device;
			} catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createDevice(JSONObject js)",  js.toString());
                Log.e("JSONObjectBuilder -- createDevice(JSONObject js)",  e.toString());
			}
		}
		return null;
	}

	/**
	 * Requires all five keys, id, group_id, node_id, homeegram_id and order; any missing key
	 * returns null.
	 */
	private Relationship createRelationship(JSONObject js) {
		if (js != null) {
			Relationship relationship= new Relationship();
			try {
                relationship.setRelationshipID(js.getInt("id"));
                relationship.setGroupID(js.getInt("group_id"));
                relationship.setNodeID(js.getInt("node_id"));
                relationship.setHomeegrammID(js.getInt("homeegram_id"));
                relationship.setOrder(js.getInt("order"));

                return relationship;
			} catch (JSONException e) {
				Log.e("JSONObjectBuilder -- createRelationship(JSONObject js)", js.toString());
				Log.e("JSONObjectBuilder -- createRelationship(JSONObject js)",  e.toString());
			}
		}
		return null;
	}

	/**
	 * Reads the node's scalar fields, a cube type, its denied user ids and its attributes. A
	 * missing required key returns null. A NumberFormatException from an attribute passes through,
	 * because only JSONException is caught.
	 */
	private Node createNode(JSONObject js) {
		if (js != null) {
			Node node = new Node();
			try {
                // id, name, profile, image, favorite, order and protocol are required. protocol
                // must be read before the cube-type step, which depends on it.
                node.setNodeID(js.getInt("id"));
                node.setName(js.getString("name"));
				node.setProfile(js.getInt("profile"));
                node.setImage(js.getString("image"));
                node.setFavorite(js.getInt("favorite"));
                node.setOrder(js.getInt("order"));
                node.setProtocol(js.getInt("protocol"));
                // history and note are optional and keep the Node defaults when absent.
                if (js.has("history"))
                    node.setHistory(js.getInt("history"));
                if(js.has("note"))
                    node.setNote(js.getString("note"));


                // A present, non-zero cube_type is used directly. Otherwise the type comes from
                // the already-read protocol. For example, cube_type 4 gives 4, cube_type 0 with
                // protocol 2 gives 2, and a missing cube_type with protocol 7 gives 8.
                if(js.has("cube_type") && js.getInt("cube_type") != 0)
                    node.setCubeType(js.getInt("cube_type"));
                else{
                    if(node.getProtocol() == 1)
                        node.setCubeType(1);
                    else if(node.getProtocol() ==2)
                        node.setCubeType(2);
                    else if(node.getProtocol() ==3)
                        node.setCubeType(3);
                    else if(node.getProtocol() ==3)
                        node.setCubeType(3);
                    else
                        node.setCubeType(8);

                }

                // These fields are required after the cube-type step, so a missing one still nulls
                // the whole node.
                node.setRouting(js.getInt("routing"));
                node.setStatus(js.getInt("state"));
                node.setStatusChanged(js.getInt("state_changed"));
                node.setAdded(js.getInt("added")); // added
                node.setOwner(js.getInt("owner"));

				ArrayList<Integer> deniedUserIds = new ArrayList<Integer>();
				// denied_user_ids is required. Each entry is read with getInt, so a non-numeric
				// entry fails the whole node.
				JSONArray jDeniedUserIdsList = js.getJSONArray("denied_user_ids");
				for (int i = 0; i < jDeniedUserIdsList.length(); i++) {
					Integer deniedUserId = jDeniedUserIdsList.getInt(i);
					if (deniedUserId != null) {
						deniedUserIds.add(deniedUserId);
					}
				}

				node.setDeniedUserIds(deniedUserIds);

				// attributes
				ArrayList<Attribute> attributes = new ArrayList<Attribute>();
				JSONArray jAttributeList = js.getJSONArray("attributes");
				for (int i = 0; i < jAttributeList.length(); i++) {
					// Unlike the list parsers, this loop skips attributes the helper could not
					// read, so the node's list holds no null entries.
					Attribute attribute = createAttribute(jAttributeList.getJSONObject(i));
					if (attribute != null) {
						attributes.add(attribute);
					}
				}
				node.setAttributes(attributes);

                // services and phonetic_name are optional, as they are for groups and homeegrams.
                if(js.has("services")) {
                    node.setServices(js.getInt("services"));
                }
                if(js.has("phonetic_name")) {
                    node.setPhoneticName(js.getString("phonetic_name"));
                }

				return node;
			} catch (JSONException e) {
				Log.e("JSONObjectBuilder -- createNode(JSONObject js)", js.toString());
				Log.e("JSONObjectBuilder -- createNode(JSONObject js)",  e.toString());
			}
		}
		return null;
	}

	/**
	 * Reads attribute fields. The numeric ones (minimum, maximum, current_value, last_value,
	 * target_value, step_value) arrive as text and are parsed from the part before the first
	 * space. Non-numeric text throws NumberFormatException past this JSONException catch to the
	 * caller.
	 */
	private Attribute createAttribute(JSONObject js) {
		if (js != null) {
			Attribute attribute = new Attribute();
			try {

				// Attribute information
                attribute.setAttributeID(js.getInt("id"));
                // state, node_id and instance are required integers. A missing one returns null
                // before any value parsing happens.
                attribute.setState(js.getInt("state"));
                attribute.setNodeID(js.getInt("node_id"));
                attribute.setInstance(js.getInt("instance"));
				String minimumString = js.getString("minimum");
				// For example, a minimum of "0 x" gives 0.0f. An empty minimum string throws
				// NumberFormatException, because no empty check guards these fields.
				float minimumFloat = Float.parseFloat(minimumString.split(" ")[0]);
				attribute.setMinimum(minimumFloat);
				String maximumString = js.getString("maximum");
				float maximumFloat = Float.parseFloat(maximumString.split(" ")[0]);
				attribute.setMaximum(maximumFloat);
                String currentValueString = js.getString("current_value");
				float currentValueFloat = Float.parseFloat(currentValueString.split(" ")[0]);
				attribute.setCurrentValue(currentValueFloat);
                // last_value is optional. When absent it is set to 0.0f explicitly rather than
                // left at the Attribute default.
                if(js.has("last_value")) {
                    String lastValueString = js.getString("last_value");
                    float lastValueFloat = Float.parseFloat(lastValueString.split(" ")[0]);
                    attribute.setLastValue(lastValueFloat);
                } else
                    attribute.setLastValue(0.0f);
				String targetValueString = js.getString("target_value");
				float targetValueFloat = Float.parseFloat(targetValueString.split(" ")[0]);
				attribute.setTargetValue(targetValueFloat);
                attribute.setUnit(js.getString("unit"));
                String stepValueString = js.getString("step_value");
                float stepValueFloat = Float.parseFloat(stepValueString.split(" ")[0]);
                attribute.setStepValue(stepValueFloat);
                attribute.setEditable(js.getInt("editable"));
                attribute.setAttributeType(js.getInt("type"));
                attribute.setLastChanged(js.getInt("last_changed"));
                attribute.setChangedBy(js.getInt("changed_by"));
                attribute.setChangedByID(js.getInt("changed_by_id"));
                attribute.setBasedOn(js.getInt("based_on"));
                // data is optional, while options below is required.
                if(js.has("data"))
                    attribute.setData(js.getString("data"));

				// options must be an array. Each entry is stored as a string, and an empty array
				// gives an empty list.
				JSONArray jsonObjects = js.getJSONArray("options");
                ArrayList<String> objects = new ArrayList<String>();
                for(int i = 0; i < jsonObjects.length(); i++){
                    objects.add(jsonObjects.getString(i));
                }

				attribute.setOptions(objects);
				return attribute;
			} catch (JSONException e) {
				Log.e("JSONObjectBuilder -- createAttribute(JSONObject js)", js.toString());
				Log.e("JSONObjectBuilder -- createAttribute(JSONObject js)",  e.toString());
			}
		}
		return null;
	}

    //HomeegramS

    private Homeegram createHomeegramStandardValues (JSONObject js){
        // Requires id, name, image, state, favorite, active, added, owner, visible and play, while
        // order, services and phonetic_name are optional. On a missing required key it returns
        // null, and the callers' next add call then throws.
        if (js != null) {
            try{
                Homeegram homeegram = new Homeegram();
                homeegram.setHomeegramID(js.getInt("id"));
                homeegram.setName(js.getString("name"));
                homeegram.setImage(js.getString("image"));
                homeegram.setState(js.getInt("state"));
                homeegram.setFavorite(js.getInt("favorite"));
                homeegram.setActive(js.getInt("active"));
                homeegram.setAdded(js.getInt("added"));
                homeegram.setOwner(js.getInt("owner"));
                homeegram.setVisible(js.getInt("visible"));
                homeegram.setPlay(js.getInt("play"));

                // order is optional for homeegrams, unlike for groups, where it is required.
                if(js.has("order"))
                    homeegram.setOrder(js.getInt("order"));

                if(js.has("services"))
                    homeegram.setServices(js.getInt("services"));

                if(js.has("phonetic_name"))
                    homeegram.setPhoneticName(js.getString("phonetic_name"));

                return homeegram;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramStandardValues(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramStandardValues(JSONObject js)",  e.toString());
            }
        }
        return null;
    }


    //Switch
    private int createHomeegramTriggerSwitch (JSONObject js){
        // Reads switch_trigger from the triggers object passed in. A missing or non-numeric value
        // is logged and gives 0, which looks the same as an explicit 0.
        if (js != null) {
            try {
                return js.getInt("switch_trigger");
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerSwitch(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerSwitch(JSONObject js)",  e.toString());
            }
        }
        return 0;
    }

    //Homeegram Triggers
    private HomeegramTriggerTime createHomeegramTriggerTime(JSONObject js){
        // Requires id, dtstart and rrule, and homeegram_id is optional. Both strings are stored as
        // received without any parsing.
        if (js != null) {
            try {
                HomeegramTriggerTime homeegramTriggerTime = new HomeegramTriggerTime();
                homeegramTriggerTime.setTriggerTimeID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramTriggerTime.setHomeegramID(js.getInt("homeegram_id"));
                homeegramTriggerTime.setDtstart(js.getString("dtstart"));
                homeegramTriggerTime.setRrule(js.getString("rrule"));
                return homeegramTriggerTime;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegrammTriggerTime(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegrammTriggerTime(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Requires id, node_id, attribute_id, operator and value, and homeegram_id is optional. value
     * is parsed from the text before the first space, so "25 x" gives 25.0f.
     */
    private HomeegramTriggerAttribute createHomeegramTriggerAttribute(JSONObject js){
        if (js != null) {
            try {
                HomeegramTriggerAttribute homeegramTriggerAttribute = new HomeegramTriggerAttribute();
                homeegramTriggerAttribute.setTriggerAttributeID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramTriggerAttribute.setHomeegramID(js.getInt("homeegram_id"));
                homeegramTriggerAttribute.setNodeID(js.getInt("node_id"));
                homeegramTriggerAttribute.setAttributeID(js.getInt("attribute_id"));
                homeegramTriggerAttribute.setOperator(js.getInt("operator"));
                // An empty or non-numeric value throws NumberFormatException, which escapes this
                // method to the public caller's catch.
                float currentValueFloat = Float.parseFloat(js.getString("value").split(" ")[0]);
                homeegramTriggerAttribute.setValue(currentValueFloat);
                return homeegramTriggerAttribute;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerAttribute(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerAttribute(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Every key is optional, so any JSON object, even {}, yields a webhook trigger and never null
     * on missing keys. A present key of the wrong type still fails.
     */
    private HomeegramTriggerWebhook createHomeegramTriggerWebhook(JSONObject js){
        if (js != null) {
            try {
                HomeegramTriggerWebhook homeegramTriggerWeb = new HomeegramTriggerWebhook();
                if(js.has("id"))
                    homeegramTriggerWeb.setTriggerWebhookID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramTriggerWeb.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("event"))
                    homeegramTriggerWeb.setEvent(js.getString("event"));
                return homeegramTriggerWeb;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * All four keys are optional. time_offset is parsed from the text before the first space, so
     * "-15 m" gives -15.0f; non-numeric text throws NumberFormatException to the caller.
     */
    private HomeegramTriggerCelestial createHomeegramTriggerCelestial(JSONObject js){
        if (js != null) {
            try {
                HomeegramTriggerCelestial homeegramTriggerCelestial = new HomeegramTriggerCelestial();
                if(js.has("id"))
                    homeegramTriggerCelestial.setTriggerCelestialID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramTriggerCelestial.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("celestial_type"))
                    homeegramTriggerCelestial.setCelestialType(js.getInt("celestial_type"));
                if(js.has("time_offset")) {
                    float currentValueFloat = Float.parseFloat(js.getString("time_offset").split(" ")[0]);
                    homeegramTriggerCelestial.setTimeOffset(currentValueFloat);
                }
                return homeegramTriggerCelestial;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerCelestial(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerCelestial(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * All keys are optional. The homeegram_event key is stored through setSourceHomeegramEvent,
     * next to source_homeegram_id.
     */
    private HomeegramTriggerHomeegram createHomeegramTriggerHomeegram(JSONObject js){
        if (js != null) {
            try {
                HomeegramTriggerHomeegram homeegramTriggerHomeegram = new HomeegramTriggerHomeegram();
                if(js.has("id"))
                    homeegramTriggerHomeegram.setTriggerHomeegramID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramTriggerHomeegram.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("source_homeegram_id"))
                    homeegramTriggerHomeegram.setSourceHomeegramID(js.getInt("source_homeegram_id"));
                if(js.has("homeegram_event"))
                    homeegramTriggerHomeegram.setSourceHomeegramEvent(js.getInt("homeegram_event"));
                return homeegramTriggerHomeegram;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramTriggerWebhook(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    //Conditions
    private HomeegramConditionTime createHomeegramConditionTime(JSONObject js){
        // Requires id, dtstart, rrule, duration and check_moment, and homeegram_id is optional.
        // duration is stored as a string.
        if (js != null) {
            try {
                HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
                homeegramConditionTime.setConditionTimeID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramConditionTime.setHomeegramID(js.getInt("homeegram_id"));
                homeegramConditionTime.setDtstart(js.getString("dtstart"));
                homeegramConditionTime.setRrule(js.getString("rrule"));
                homeegramConditionTime.setDuration(js.getString("duration"));
                homeegramConditionTime.setCheckMoment(js.getInt("check_moment"));
                return homeegramConditionTime;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionTime(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionTime(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Requires id, node_id, attribute_id, operator, check_moment and value, and homeegram_id is
     * optional. value is parsed from the text before the first space.
     */
    private HomeegramConditionAttribute createHomeegramConditionAttribute(JSONObject js){
        if (js != null) {
            try {
                HomeegramConditionAttribute homeegramConditionAttribute = new HomeegramConditionAttribute();
                homeegramConditionAttribute.setConditionAttributeID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramConditionAttribute.setHomeegramID(js.getInt("homeegram_id"));
                homeegramConditionAttribute.setNodeID(js.getInt("node_id"));
                homeegramConditionAttribute.setAttributeID(js.getInt("attribute_id"));
                homeegramConditionAttribute.setOperator(js.getInt("operator"));
                homeegramConditionAttribute.setCheckMoment(js.getInt("check_moment"));
                float valueFloat = Float.parseFloat(js.getString("value").split(" ")[0]);
                homeegramConditionAttribute.setValue(valueFloat);
                return homeegramConditionAttribute;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionAttribute(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionAttribute(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Requires id, check_moment, source_homeegram_id and homeegram_event, and homeegram_id is
     * optional. This is stricter than the homeegram trigger helper, which reads every key only
     * when present.
     */
    private HomeegramConditionHomeegram createHomeegramConditionHomeegram(JSONObject js){
        if (js != null) {
            try {
                HomeegramConditionHomeegram homeegramConditionHomeegram = new HomeegramConditionHomeegram();
                homeegramConditionHomeegram.setConditionHomeegramID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramConditionHomeegram.setHomeegramID(js.getInt("homeegram_id"));
                homeegramConditionHomeegram.setCheckMoment(js.getInt("check_moment"));
                homeegramConditionHomeegram.setSourceHomeegramID(js.getInt("source_homeegram_id"));
                homeegramConditionHomeegram.setSourceHomeegramEvent(js.getInt("homeegram_event"));
                return homeegramConditionHomeegram;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionHomeegram(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionHomeegram(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * All keys are optional. An empty object gives a condition with only default values.
     */
    private HomeegramConditionCelestial createHomeegramConditionCelestial(JSONObject js){
        if (js != null) {
            try {
                HomeegramConditionCelestial homeegramConditionCelestial = new HomeegramConditionCelestial();
                if(js.has("id"))
                    homeegramConditionCelestial.setConditionCelestialID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramConditionCelestial.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("time_of_day"))
                    homeegramConditionCelestial.setTimeOfDay(js.getInt("time_of_day"));
                return homeegramConditionCelestial;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramConditionCelestial(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramConditionCelestial(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    //Actions
    private HomeegramActionAttribute createHomeegramActionAttribute(JSONObject js){
        // Requires id, node_id, attribute_id, delay and value, and homeegram_id, order and
        // source_attribute_id are optional. value is parsed from the text before the first space.
        if (js != null) {
            try {
                HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();
                homeegramActionAttribute.setActionAttributeID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramActionAttribute.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("order"))
                    homeegramActionAttribute.setOrder(js.getInt("order"));
                homeegramActionAttribute.setNodeID(js.getInt("node_id"));
                homeegramActionAttribute.setAttributeID(js.getInt("attribute_id"));
                homeegramActionAttribute.setDelay(js.getInt("delay"));

                // source_attribute_id is optional here but required for group actions.
                if(js.has("source_attribute_id"))
                    homeegramActionAttribute.setSourceAttributeID(js.getInt("source_attribute_id"));

                float valueFloat = Float.parseFloat(js.getString("value").split(" ")[0]);
                homeegramActionAttribute.setValue(valueFloat);
                // Options are always set to a new empty list. Options present in the JSON are not
                // read.
                ArrayList<String> objects = new ArrayList<String>();
                homeegramActionAttribute.setOptions(objects);
                return homeegramActionAttribute;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionAttribute(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionAttribute(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Requires id, group_id, attribute_type, source_attribute_id, delay and value, and
     * homeegram_id and order are optional. A missing source_attribute_id returns null for this
     * action.
     */
    private HomeegramActionGroup createHomeegramActionGroup(JSONObject js){
        if (js != null) {
            try {
                HomeegramActionGroup homeegramActionGroup = new HomeegramActionGroup();
                homeegramActionGroup.setActionGroupID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramActionGroup.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("order"))
                    homeegramActionGroup.setOrder(js.getInt("order"));
                homeegramActionGroup.setGroupID(js.getInt("group_id"));
                homeegramActionGroup.setAttributeType(js.getInt("attribute_type"));
                homeegramActionGroup.setGroupID(js.getInt("group_id"));
                homeegramActionGroup.setSourceAttributeID(js.getInt("source_attribute_id"));
                homeegramActionGroup.setDelay(js.getInt("delay"));

                float valueFloat = Float.parseFloat(js.getString("value").split(" ")[0]);
                homeegramActionGroup.setValue(valueFloat);
                return homeegramActionGroup;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionGroup(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionGroup(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Requires id, target_language, source_language, text and delay, and homeegram_id and order
     * are optional. The strings are stored unchanged.
     */
    private HomeegramActionTTS createHomeegramActionTTS(JSONObject js){
        if (js != null) {
            try {
                HomeegramActionTTS homeegramActionTTS = new HomeegramActionTTS();
                homeegramActionTTS.setActionTTSID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramActionTTS.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("order"))
                    homeegramActionTTS.setOrder(js.getInt("order"));
                homeegramActionTTS.setTargetLanguage(js.getString("target_language"));
                homeegramActionTTS.setSourceLanguage(js.getString("source_language"));
                homeegramActionTTS.setText(js.getString("text"));
                homeegramActionTTS.setDelay(js.getInt("delay"));
                return homeegramActionTTS;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Requires id, message, style, delay and a user_ids array, and homeegram_id and order are
     * optional. Each user id is collected as a string and handed over in one addUserIds call.
     */
    private HomeegramActionNotification createHomeegramActionNotification(JSONObject js){
        if (js != null) {
            try {
                HomeegramActionNotification homeegramActionNotification = new HomeegramActionNotification();
                homeegramActionNotification.setActionNotificationID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramActionNotification.setHomeegramID(js.getInt("homeegram_id"));
                homeegramActionNotification.setMessage(js.getString("message"));
                homeegramActionNotification.setStyle(js.getInt("style"));
                homeegramActionNotification.setDelay(js.getInt("delay"));
                if(js.has("order"))
                    homeegramActionNotification.setOrder(js.getInt("order"));
                JSONArray jsonUserIDs = js.getJSONArray("user_ids");
                ArrayList<String> userIDs = new ArrayList<String>();
                for(int iii = 0; iii < jsonUserIDs.length(); iii++){
                    userIDs.add(jsonUserIDs.getString(iii));
                }
                homeegramActionNotification.addUserIds(userIDs);
                return homeegramActionNotification;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionNotification(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionNotification(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Requires id, target_homeegram_id, homeegram_event and delay, and homeegram_id is optional.
     */
    private HomeegramActionHomeegram createHomeegramActionHomeegram(JSONObject js){
        if (js != null) {
            try {
                HomeegramActionHomeegram homeegramActionHomeegram = new HomeegramActionHomeegram();
                homeegramActionHomeegram.setActionHommegramID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramActionHomeegram.setHomeegramID(js.getInt("homeegram_id"));
                homeegramActionHomeegram.setTargetHomeegramID(js.getInt("target_homeegram_id"));
                homeegramActionHomeegram.setTargetHomeegramEvent(js.getInt("homeegram_event"));
                homeegramActionHomeegram.setDelay(js.getInt("delay"));
                return homeegramActionHomeegram;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionTTS(JSONObject js)",  e.toString());
            }
        }
        return null;
    }
    /**
     * Every key is optional, so an object without any of them yields an action with only default
     * values. A present key of the wrong type still returns null.
     */
    private HomeegramActionWebhook createHomeegramActionWebhook(JSONObject js){
        if (js != null) {
            try {
                HomeegramActionWebhook homeegramActionWebhook = new HomeegramActionWebhook();
                if(js.has("id"))
                    homeegramActionWebhook.setActionWebhookID(js.getInt("id"));
                if(js.has("homeegram_id"))
                    homeegramActionWebhook.setHomeegramID(js.getInt("homeegram_id"));
                if(js.has("url"))
                    homeegramActionWebhook.setUrl(js.getString("url"));
                if(js.has("method"))
                    homeegramActionWebhook.setMethod(js.getString("method"));
                if(js.has("content_type"))
                    homeegramActionWebhook.setContentType(js.getString("content_type"));
                if(js.has("body"))
                    homeegramActionWebhook.setBody(js.getString("body"));
                if(js.has("delay"))
                    homeegramActionWebhook.setDelay(js.getInt("delay"));

                return homeegramActionWebhook;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createHomeegramActionWebhook(JSONObject js)", js.toString());
                Log.e("JSONObjectBuilder -- createHomeegramActionWebhook(JSONObject js)",  e.toString());
            }
        }
        return null;
    }

    /**
     * Requires code, description, message and a data object. It then walks the keys of data and
     * copies the recognised ones into the warning; keys it does not match are ignored.
     */
    private Warning createWarning(JSONObject js) {
        if (js != null) {

            try {
                Warning warning = new Warning();

                warning.setCode(js.getInt("code"));
                warning.setDescription(js.getString("description"));
                warning.setMessage(js.getString("message"));

                // A missing "data" object throws here, so a warning without data comes back as
                // null.
                Iterator<String> keys = js.getJSONObject("data").keys();
                while(keys.hasNext()){
                    String currentDynamicKey = keys.next();
                    // Keys are matched ignoring case, but each value is then fetched by its
                    // lower-case or camel-case spelling as written.
                    if(currentDynamicKey.equalsIgnoreCase("protocol")){
                        warning.setProtocol(js.getJSONObject("data").getInt("protocol"));
                    }
                    else if(currentDynamicKey.equalsIgnoreCase("since")){
                        warning.setSince(js.getJSONObject("data").getInt("since"));
                    }
                    else if(currentDynamicKey.equalsIgnoreCase("role")){
                        warning.setRole(js.getJSONObject("data").getInt("role"));
                    }
                    else if(currentDynamicKey.equalsIgnoreCase("node")){
                    }
                    else if(currentDynamicKey.equalsIgnoreCase("ids")){
                        // The "ids" array is copied entry by entry as strings. An empty array
                        // gives an empty id list.
                        ArrayList<String> ids = new ArrayList<String>();

                        for(int i = 0; i < js.getJSONObject("data").getJSONArray("ids").length(); i++){
                            ids.add(js.getJSONObject("data").getJSONArray("ids").getString(i));
                        }
                        warning.setIds(ids);
                    }
                    else if(currentDynamicKey.equalsIgnoreCase("list")){
                        // Each "list" entry must have an id. A missing id fails the whole warning
                        // with null.
                        ArrayList<String> ids = new ArrayList<String>();
                        ArrayList<String> names = new ArrayList<String>();

                        for(int i = 0; i < js.getJSONObject("data").getJSONArray("list").length(); i++){
                            ids.add(js.getJSONObject("data").getJSONArray("list").getJSONObject(i).getString("id"));
                            // A missing name is skipped with only a stack trace. names can then
                            // end up shorter than ids, and later names no longer share an index
                            // with their ids.
                            try {
                                names.add(js.getJSONObject("data").getJSONArray("list").getJSONObject(i).getString("name"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Both "ids" and "list" call setIds, so when data holds both, whichever
                        // key the iterator visits last sets the ids.
                        warning.setIds(ids);
                        warning.setIdsNames(names);
                    }
                    else if(currentDynamicKey.equalsIgnoreCase("settings")){
                    } else if (currentDynamicKey.equalsIgnoreCase("release_notes")) {
                    } else if(currentDynamicKey.equalsIgnoreCase("cube")){
                        // cube, progress, nodeID and status are read as integers, while reason and
                        // url are read as strings.
                        warning.setCubeType(js.getJSONObject("data").getInt("cube"));
                    }else if(currentDynamicKey.equalsIgnoreCase("progress")){
                        warning.setProgress(js.getJSONObject("data").getInt("progress"));
                    }else if(currentDynamicKey.equalsIgnoreCase("nodeID")){
                        warning.setNodeID(js.getJSONObject("data").getInt("nodeID"));
                    }else if(currentDynamicKey.equalsIgnoreCase("reason")){
                        warning.setReason(js.getJSONObject("data").getString("reason"));
                    }else if(currentDynamicKey.equalsIgnoreCase("status")){
                        warning.setStatus(js.getJSONObject("data").getInt("status"));
                    }else if(currentDynamicKey.equalsIgnoreCase("url")){
                        warning.setUrl(js.getJSONObject("data").getString("url"));
                    }else if(currentDynamicKey.equalsIgnoreCase("failed_conditions")){
                        // failed_conditions must hold integers. A non-numeric entry fails the
                        // whole warning.
                        ArrayList<Integer> failedConditions = new ArrayList<Integer>();
                        for(int i = 0; i < js.getJSONObject("data").getJSONArray("failed_conditions").length(); i++){
                            failedConditions.add(js.getJSONObject("data").getJSONArray("failed_conditions").getInt(i));
                        }
                        warning.setFailedConditions(failedConditions);
                    }
                }

                return warning;
            } catch (JSONException e) {
                Log.e("JSONObjectBuilder -- createWarning(JSONObject js)",  js.toString());
                Log.e("JSONObjectBuilder -- createWarning(JSONObject js)",  e.toString());
            }
        }
        return null;
    }

    /**
     * Reads warning.data.list from a warning document and builds one HTTPDevice per entry from its
     * id, name and image. Any entry missing one of them, or a missing path, makes the whole result
     * null; a null parse result also gives null.
     */
    public ArrayList<HTTPDevice> createHTTPDeviceList(String jsonString) {
        JSONObject jsonAll = JSONParser.parseJSONStringToObject(jsonString);
        ArrayList<HTTPDevice> httpDevices = new ArrayList<HTTPDevice>();
        if (jsonAll != null) {
            try {
                // This path goes straight through the warning payload without the Warning helper,
                // so unlike that helper, a missing name here fails the whole list.
                JSONArray jDataList = jsonAll.getJSONObject("warning").getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < jDataList.length(); i++) {
                    // The entry's id, name and image are passed to the HTTPDevice constructor in
                    // that order, each read with getString.
                    HTTPDevice httpDevice = new HTTPDevice(jDataList.getJSONObject(i).getString("id"), jDataList.getJSONObject(i).getString("name"), jDataList.getJSONObject(i).getString("image"));
                    httpDevices.add(httpDevice);
                }
            } catch (Exception e) {
                httpDevices = null;
                Log.e("JSONObjectBuilder", "Error create HTTPDevices from json! JSONString: \n" + jsonString);
                Log.e("JSONObjectBuilder",  e.toString());
            }
        }else {
            httpDevices = null;
        }
        Log.i("JSONObjectBuilder", String.valueOf(jsonAll));
        return httpDevices;
    }
}
