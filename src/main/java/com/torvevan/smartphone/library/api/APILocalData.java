package com.torvevan.smartphone.library.api;

import android.content.Context;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

/**
 * Local cache of the data received from the server. Stored objects are always deep copies, and
 * most getters hand out copies, so callers cannot change the cache through returned objects.
 */
public class APILocalData
{
	private static APILocalData         api;

	private ArrayList<Group>			groups;
	private ArrayList<Node>				nodes;
	private ArrayList<Homeegram>		homeegrams;
	private ArrayList<Relationship>		relationships;
	private ArrayList<User>				users;
	private Node						homeeNode;
	private HomeeSettings				homeeSettings;
	private ArrayList<AttributeHistory>	attributeHistories;

	private JSONObjectBuilder			jsonObjectBuilder;

	/**
	 * The first call creates the only instance. Later calls return it and ignore the argument.
	 */
	public static APILocalData getAPILocalDataReference( Context context )
	{
		if ( api == null )
			api = new APILocalData( context );
		return api;
	}

	private APILocalData( Context context )
	{
		groups = new ArrayList<Group>();
		nodes = new ArrayList<Node>();
		homeegrams = new ArrayList<Homeegram>();
		relationships = new ArrayList<Relationship>();
		users = new ArrayList<User>();
		homeeSettings = new HomeeSettings();
		attributeHistories = new ArrayList<AttributeHistory>();

		jsonObjectBuilder = new JSONObjectBuilder();
	}

	/**
	 * homeeNode is left untouched here.
	 */
	public void deleteContentLocal()
	{
		groups.clear();
		relationships.clear();
		nodes.clear();
		homeegrams.clear();
		users.clear();
		homeeSettings = new HomeeSettings();
		attributeHistories.clear();
	}

	public void updateAllLocal( String jsonString )
	{
		// homeeNode is not reset by deleteContentLocal. If the new data holds no profile-1 node,
		// the previous homeeNode stays in place. Attribute histories are cleared here and not
		// refilled from the JSON.
		deleteContentLocal();

		ArrayList<User> addUsers = jsonObjectBuilder.createUsersFromAll( jsonString );
		for ( User it : addUsers )
			users.add( it.getDeepValueCopy() );

		ArrayList<Node> addNodes = jsonObjectBuilder.createNodesFromAll( jsonString );
		for ( Node it : addNodes )
		{
			// Profile-1 nodes are kept apart in homeeNode and never enter the nodes list. If
			// several are present, the last one wins.
			if ( it.getProfile() == 1 )
				homeeNode = it.getDeepValueCopy();
			else
				nodes.add( it.getDeepValueCopy() );
		}

		ArrayList<Group> addGroups = jsonObjectBuilder.createGroupsFromAll( jsonString );
		for ( Group it : addGroups )
			groups.add( it.getDeepValueCopy() );

		ArrayList<Relationship> addRelationships = jsonObjectBuilder.createRelationshipsFromAll( jsonString );
		for ( Relationship it : addRelationships )
			relationships.add( it.getDeepValueCopy() );

		ArrayList<Homeegram> addHomeegrams = jsonObjectBuilder.createHomeegramsFromAll( jsonString );
		for ( Homeegram it : addHomeegrams )
			homeegrams.add( it.getDeepValueCopy() );

		homeeSettings = jsonObjectBuilder.createHomeeSettingFromAll( jsonString ).getDeepValueCopy();
	}

	// ******************
	// * Users
	// *****************

	/**
	 * replace the old user arraylist with the hand over one from the server
	 * 
	 * @param users
	 *            new user arraylist from the server
	 */
	public void setUsersLocal( ArrayList<User> users )
	{
		this.users.clear();
		for ( User it : users )
			this.users.add( it.getDeepValueCopy() );
	}

	/**
	 * @return a deep copy of the local user arraylist
	 */
	public ArrayList<User> getUsers()
	{
		ArrayList<User> users = new ArrayList<User>();
		for ( User it : this.users )
			users.add( it.getDeepValueCopy() );
		return users;
	}

	public User getUser( int userID )
	{
		for ( User it : users )
		{
			if ( it.getUserID() == userID )
				return it.getDeepValueCopy();
		}
		return null;
	}

	/**
	 * clears the users arraylist and can then be populated again
	 */
	public void clearUsersLocal()
	{
		users.clear();
	}

	/**
	 * @param user
	 *            - user you want to add/update
	 */
	public User addOrUpdateUserLocal( User user )
	{
		// A null argument changes nothing and returns null. The returned object is the caller's
		// own, not the stored copy.
		if ( user != null )
		{
			boolean foundUser = false;
			int iterator = 0;
			for ( User it : users )
			{
				if ( user.getUserID() == it.getUserID() )
				{
					// Matching is by user ID, and the first match is replaced. If there is no
					// match, the user is appended.
					users.set( iterator, user.getDeepValueCopy() );
					foundUser = true;
					break;
				}
				iterator++;
			}
			if ( !foundUser )
				users.add( user.getDeepValueCopy() );
		}
		return user;
	}

	/**
	 * @return a deep copy of the local homeesettings
	 */
	public HomeeSettings getHomeeSettings()
	{
		return homeeSettings.getDeepValueCopy();
	}

	/**
	 * @param settings
	 *            - the handed over settings from the server
	 */
	public HomeeSettings setHomeeSettingsLocal( HomeeSettings settings )
	{
		// The argument is returned, not the stored copy.
		this.homeeSettings = settings.getDeepValueCopy();
		return settings;
	}

	// ******************
	// * Groups
	// *****************

	/**
	 * replace the old group arraylist with the hand over one from the server
	 * 
	 * @param groups
	 *            new group arraylist from the server
	 */
	public void setGroupsLocal( ArrayList<Group> groups )
	{
		this.groups.clear();
		for ( Group it : groups )
			this.groups.add( it.getDeepValueCopy() );
	}

	/**
	 * @return a deep copy of the local group arraylist
	 */
	public ArrayList<Group> getGroups()
	{
		ArrayList<Group> copyGroups = new ArrayList<Group>();
		for ( Group it : this.groups )
			copyGroups.add( it.getDeepValueCopy() );
		return copyGroups;
	}

	/**
	 * clears the groups arraylist and can then be populated again
	 */
	public void clearGroupsLocal()
	{
		groups.clear();
	}

	/**
	 * @param groupID
	 *            - ID of the group you want to get
	 * @return - the group you are looking for, of it existst
	 */
	public Group getGroup( int groupID )
	{
		for ( Group it : groups )
		{
			if ( groupID == it.getGroupID() )
				return it.getDeepValueCopy();
		}
		return null;
	}

	/**
	 * adds a group to the group arraylist or updates it
	 * 
	 * @param group
	 *            - the group to be added or updated
	 * @return - the group that was added or updated
	 */
	public Group addOrUpdateGroupLocal( Group group )
	{
		if ( group != null )
		{
			boolean foundGroup = false;
			int iterator = 0;
			for ( Group it : groups )
			{
				if ( group.getGroupID() == it.getGroupID() )
				{
					groups.set( iterator, group.getDeepValueCopy() );
					foundGroup = true;
					break;
				}
				iterator++;
			}
			if ( !foundGroup )
				groups.add( group.getDeepValueCopy() );
		}
		return group;
	}

	/**
	 * @param group
	 *            - group that should be removed
	 * @return - is the group gets remove -> return 0
	 */
	public int removeGroupLocal( Group group )
	{
		// Returns 0 when the group was removed along with its relationships. Returns 1 for null or
		// an unknown group ID.
		if ( group != null )
		{
			int iterator = 0;
			for ( Group it : groups )
			{
				if ( group.getGroupID() == it.getGroupID() )
				{
					if ( groups.remove( iterator ) != null )
					{
						// The loop runs over a copy of the relationships, because
						// removeRelationshipLocal removes from the live list and iterating that
						// list would fail. Matching is by relationship ID, so removing the copied
						// entries still removes the stored ones.
						ArrayList<Relationship> relationchipsCopy = new ArrayList<Relationship>();
						relationchipsCopy.addAll( getRelationships() );
						for ( Relationship itRelationship : relationchipsCopy )
							if ( itRelationship.getGroupID() == group.getGroupID() )
								removeRelationshipLocal( itRelationship );
						// Returning right after the remove matters. Continuing the for-each over
						// groups after removing from it would throw
						// ConcurrentModificationException.
						return 0;
					}
					break;
				}
				iterator++;
			}
		}
		return 1;
	}

	/**
	 * with this method you can get all the group, in which a node is sorted in.
	 * 
	 * @param nodeID
	 *            - the ID from the node you are searching groups for
	 * @return - all groups, in wich this node is sorte in
	 */
	public ArrayList<Group> getAllGroupsInWichThisNodeIs( int nodeID )
	{
		ArrayList<Group> foundGroups = new ArrayList<Group>();
		// One entry is added per matching relationship, so a node linked twice to the same group
		// gets that group twice. Group ID 0 marks a relationship without a group.
		for ( Relationship it : relationships )
			if ( it.getNodeID() == nodeID && it.getGroupID() > 0 )
				foundGroups.add( getGroup( it.getGroupID() ).getDeepValueCopy() );
		return foundGroups;
	}

	/**
	 * with this method you can get all the group, in which a homeegram is sorted in.
	 * 
	 * @param homeegramID
	 *            - the ID from the homeegram you are searching group for
	 * @return - all groups, in wich this homeegram is sorte in
	 */
	public ArrayList<Group> getAllGroupsInWichThisHomeegramIs( int homeegramID )
	{
		ArrayList<Group> founGroups = new ArrayList<Group>();
		for ( Relationship it : relationships )
			if ( it.getHomeegrammID() == homeegramID && it.getGroupID() > 0 )
				founGroups.add( getGroup( it.getGroupID() ).getDeepValueCopy() );
		return founGroups;
	}

	// ******************
	// * Nodes
	// *****************

	/**
	 * replace the old node arraylist with the hand over one from the server
	 * 
	 * @param nodes
	 *            new node arraylist from the server
	 */
	public void setNodesLocal( ArrayList<Node> nodes )
	{
		this.nodes.clear();
		for ( Node it : nodes )
		{
			// Same split as in updateAllLocal. homeeNode is only overwritten, never cleared, when
			// the new list has no profile-1 node.
			if ( it.getProfile() == 1 )
				homeeNode = it.getDeepValueCopy();
			else
				this.nodes.add( it.getDeepValueCopy() );
		}
	}

	/**
	 * @return a deep copy of the local node arraylist
	 */
	public ArrayList<Node> getNodes()
	{
		ArrayList<Node> nodes = new ArrayList<Node>();
		for ( Node it : this.nodes )
			nodes.add( it.getDeepValueCopy() );
		return nodes;
	}

	public ArrayList<Node> getNodesForActions()
	{
		ArrayList<Node> nodes = new ArrayList<Node>();
		for ( Node it : this.nodes )
		{
			// Only nodes with one of these profiles are offered for actions. homeeNode is never
			// considered, because it is not in the nodes list.
			if ( it.getProfile() == 3011 || it.getProfile() == 10 || it.getProfile() == 16
					|| it.getProfile() == 13 || it.getProfile() == 12 || it.getProfile() == 3006
					|| it.getProfile() == 14 || it.getProfile() == 15 || it.getProfile() == 19
					|| it.getProfile() == 11 || it.getProfile() == 2002 || it.getProfile() == 5000
					|| it.getProfile() == 18 || it.getProfile() == 2004 || it.getProfile() == 1001
					|| it.getProfile() == 1002 || it.getProfile() == 1008 || it.getProfile() == 3018
					|| it.getProfile() == 1004 || it.getProfile() == 4027 || it.getProfile() == 4030
					|| it.getProfile() == 4031 || it.getProfile() == 3024 || it.getProfile() == 1003
					|| it.getProfile() == 3029 || it.getProfile() == 3030 || it.getProfile() == 3026
					|| it.getProfile() == 3027 )
				nodes.add( it.getDeepValueCopy() );
			else if ( it.getProfile() == 4012 )
			{
				// A node with profile 4012 is included only when Functions.getSpecialAttribute
				// returns an attribute for 13.
				Attribute attribute = Functions.getSpecialAttribute( it, 13 );
				if ( attribute != null )
				{
					nodes.add( it.getDeepValueCopy() );
				}
			}
		}
		return nodes;
	}

	/**
	 * clears the nodes arraylist and can then be populated again
	 */
	public void clearNodesLocal()
	{
		nodes.clear();
	}

	/**
	 * adds a node to the node arraylist or updates it
	 * 
	 * @param node
	 *            - the node to be added or updated
	 * @return - the node that was added or updated
	 */
	public Node addOrUpdateNodeLocal( Node node )
	{
		if ( node != null )
		{
			boolean foundNode = false;
			int iterator = 0;
			for ( Node it : nodes )
			{
				if ( node.getNodeID() == it.getNodeID() )
				{
					// An update that carries no attributes keeps the attributes already stored for
					// this node. The stored attributes are copied into the incoming node, so the
					// caller's object is changed as well.
					if ( node.getAttributes().size() == 0 && it.getAttributes().size() > 0 )
					{
						ArrayList<Attribute> attributes = new ArrayList<Attribute>();
						for ( Attribute it2 : it.getAttributes() )
						{
							attributes.add( it2.getDeepValueCopy() );
							node.setAttributes( attributes );
						}
					}
					nodes.set( iterator, node.getDeepValueCopy() );
					foundNode = true;
					break;
				}
				iterator++;
			}
			// A node not yet in the list with profile 1 replaces homeeNode instead of being
			// appended. A profile-1 node whose ID is already in the list is replaced in place like
			// any other node.
			if ( !foundNode )
			{
				if ( node.getProfile() == 1 )
					homeeNode = node.getDeepValueCopy();
				else
					nodes.add( node.getDeepValueCopy() );
			}
		}
		return node;
	}

	/**
	 * @param node
	 *            - node that should be removed
	 * @return - is the node gets remove -> return 0
	 */
	public int removeNodeLocal( Node node )
	{
		if ( node != null )
		{
			int iterator = 0;
			for ( Node it : nodes )
			{
				if ( node.getNodeID() == it.getNodeID() )
				{
					if ( nodes.remove( iterator ) != null )
					{
						ArrayList<Relationship> relationchipsCopy = new ArrayList<Relationship>();
						// api is the only instance, since the private constructor is called only
						// from getAPILocalDataReference, so this is the same list as
						// this.relationships. The loop runs over a snapshot because
						// removeRelationshipLocal changes the live list.
						relationchipsCopy.addAll( api.relationships );
						for ( Relationship itRelationship : relationchipsCopy )
							if ( itRelationship.getNodeID() == node.getNodeID() )
								removeRelationshipLocal( itRelationship );
						return 0;
					}
					break;
				}
				iterator++;
			}
		}
		return 1;
	}

	/**
	 * @param groupID
	 *            - the ID from the group where you want all the nodes from
	 * @return - all nodes from this group
	 */
	public ArrayList<Node> getAllNodesFromOneGroup( int groupID )
	{
		ArrayList<Node> foundNodes = new ArrayList<Node>();
		// Node ID 0 marks a relationship that points to no node. A node referenced twice appears
		// twice.
		for ( Relationship it : relationships )
			if ( it.getGroupID() == groupID && it.getNodeID() > 0 )
				foundNodes.add( getNode( it.getNodeID() ).getDeepValueCopy() );
		return foundNodes;
	}

	/**
	 * with this you get all the nodes which are noted in the hameegram
	 * 
	 * @param homeegramID
	 *            - the ID of the homeegram, you want to have all the nodes from
	 * @return - all nodes that are noted in the homeegram
	 */
	public ArrayList<Node> getAllNodesWhichAreUsedInThisHomeegram( int homeegramID )
	{
		ArrayList<Node> foundNodes = new ArrayList<Node>();
		Homeegram foundHomeegram = getHomeegram( homeegramID );

		// An unknown homeegram ID yields an empty list. homeeNode is never part of the result.
		if ( foundHomeegram != null )
		{
			for ( Node itNodes : nodes )
			{
				boolean foundNodes1 = false;

				// Triggers, then conditions, then actions are searched. Later lists are skipped
				// once a match is found, so each node is added at most once.
				for ( HomeegramTriggerAttribute itTriggers : foundHomeegram.getHomeegramTriggerAttributes() )
				{
					if ( itTriggers.getNodeID() == itNodes.getNodeID() )
					{
						foundNodes1 = true;
						break;
					}
				}

				if ( !foundNodes1 )
				{
					for ( HomeegramConditionAttribute itConditions : foundHomeegram.getHomeegramConditionAttributes() )
					{
						if ( itConditions.getNodeID() == itNodes.getNodeID() )
						{
							foundNodes1 = true;
							break;
						}
					}
				}

				if ( !foundNodes1 )
				{
					for ( HomeegramActionAttribute itActions : foundHomeegram.getHomeegramActionAttributes() )
					{
						if ( itActions.getNodeID() == itNodes.getNodeID() )
						{
							foundNodes1 = true;
							break;
						}
					}
				}

				if ( foundNodes1 )
					foundNodes.add( itNodes.getDeepValueCopy() );
			}
		}

		return foundNodes;
	}

	public Node getNode( int nodeID )
	{
		for ( Node it : nodes )
			if ( nodeID == it.getNodeID() )
				return it.getDeepValueCopy();
		return null;
	}

	/**
	 * Unlike the other getters, this returns the stored object itself. Changes made by the caller
	 * alter the cache.
	 */
	public Node getHomeeNode()
	{
		return homeeNode;
	}

	public Attribute getAttribute( int attributeID )
	{
		// Only the nodes list is searched, so attributes of homeeNode are not found here.
		for ( Node nodes : nodes )
		{
			for ( Attribute attributes : nodes.getAttributes() )
			{
				if ( attributes.getAttributeID() == attributeID )
					return attributes.getDeepValueCopy();
			}
		}
		return null;
	}

	public Attribute getAttribute( int nodeID, int attributeID )
	{
		Node it = getNode( nodeID );
		if ( it != null )
		{
			for ( Attribute it2 : it.getAttributes() )
			{
				if ( it2.getAttributeID() == attributeID )
					return it2.getDeepValueCopy();
			}
		}
		return null;
	}

	public Attribute updateAttributeTargetValueItemLocal( Attribute attribute )
	{
		if ( attribute != null )
		{
			for ( Node nodes : nodes )
			{
				if ( attribute.getNodeID() == nodes.getNodeID() )
				{
					for ( Attribute attributes : nodes.getAttributes() )
					{
						if ( attributes.getAttributeID() == attribute.getAttributeID() )
						{
							// Only the target value is written, directly into the stored
							// attribute; all other fields of the cached attribute stay as they
							// were.
							attributes.setTargetValue( attribute.getTargetValue() );
							break;
						}
					}
				}
			}
		}
		return attribute;
	}

	public Attribute updateAttributeLocal( Attribute attribute )
	{
		// Attributes of homeeNode live outside the nodes list, so they are routed here first. If
		// no attribute ID matches, nothing is added in either branch.
		if ( homeeNode != null && attribute.getNodeID() == homeeNode.getNodeID() )
		{
			int iterator = 0;
			for ( Attribute homeeAttributes : homeeNode.getAttributes() )
			{
				if ( homeeAttributes.getAttributeID() == attribute.getAttributeID() )
				{
					homeeNode.getAttributes().set( iterator, attribute.getDeepValueCopy() );
					break;
				}
				iterator++;
			}
		}
		else
		{
			boolean foundNode = false;
			for ( Node nodes : nodes )
			{
				if ( attribute.getNodeID() == nodes.getNodeID() )
				{
					int iterator = 0;
					for ( Attribute attributes : nodes.getAttributes() )
					{
						if ( attributes.getAttributeID() == attribute.getAttributeID() )
						{
							nodes.getAttributes().set( iterator, attribute.getDeepValueCopy() );
							foundNode = true;
							break;
						}
						iterator++;
					}
					// foundNode is set only when the attribute itself matched. A node with the
					// right ID but no matching attribute lets the search continue with the
					// following nodes.
					if ( foundNode )
						break;
				}
			}
		}
		return attribute;
	}

	public void setRelationshipsLocal( ArrayList<Relationship> relationships )
	{
		this.relationships.clear();
		for ( Relationship it : relationships )
			this.relationships.add( it.getDeepValueCopy() );
	}

	public Relationship getRelationship( int relationshipID )
	{
		for ( Relationship it : relationships )
			if ( relationshipID == it.getRelationshipID() )
				return it.getDeepValueCopy();
		return null;
	}

	/**
	 * @return a deep copy of the local relationship arraylist
	 */
	public ArrayList<Relationship> getRelationships()
	{
		ArrayList<Relationship> relationships = new ArrayList<Relationship>();
		for ( Relationship it : this.relationships )
			relationships.add( it.getDeepValueCopy() );
		return relationships;
	}

	/**
	 * clears the relationships arraylist and can then be populated again
	 */
	public void clearRelationshipsLocal()
	{
		relationships.clear();
	}

	/**
	 * adds a relationship to the relationships arraylist or updates it
	 * 
	 * @param relationship
	 *            - the relationship to be added or updated
	 * @return - the relationship that was added or updated
	 */
	public Relationship addOrUpdateRelationshipLocal( Relationship relationship )
	{
		if ( relationship != null )
		{
			boolean foundRelationship = false;
			int iterator = 0;
			for ( Relationship it : relationships )
			{
				if ( relationship.getRelationshipID() == it.getRelationshipID() )
				{
					relationships.set( iterator, relationship.getDeepValueCopy() );
					foundRelationship = true;
					break;
				}
				iterator++;
			}
			if ( !foundRelationship )
				relationships.add( relationship.getDeepValueCopy() );
		}
		return relationship;
	}

	/**
	 * @param relationship
	 *            - relationship, that should be removed from the relationship arraylist
	 * @return - 0 is ok, 1 if not
	 */
	public int removeRelationshipLocal( Relationship relationship )
	{
		if ( relationship != null )
		{
			int iterator = 0;
			for ( Relationship it : relationships )
			{
				if ( relationship.getRelationshipID() == it.getRelationshipID() )
				{
					if ( relationships.remove( iterator ) != null )
						return 0;
					else
						break;
				}
				iterator++;
			}
		}
		return 1;
	}

	/**
	 * @param groupID
	 *            - the ID from the group you want to get the relationships from
	 * @return - all relationships from the group with the handed over groupID
	 */
	public ArrayList<Relationship> getAllRelationshipsFromThisGroup( int groupID )
	{
		ArrayList<Relationship> relationships = new ArrayList<Relationship>();
		for ( Relationship it : this.relationships )
			if ( it.getGroupID() == groupID )
				relationships.add( it.getDeepValueCopy() );
		return relationships;
	}

	/**
	 * @param homeegramID
	 *            - the ID from the homeegram you want to get all the relationship from
	 * @return - all relationships from the homeegram
	 */
	public ArrayList<Relationship> getAllRelationshipsFromThisHomeegram( int homeegramID )
	{
		ArrayList<Relationship> relationships = new ArrayList<Relationship>();
		for ( Relationship it : this.relationships )
			if ( it.getHomeegrammID() == homeegramID )
				relationships.add( it.getDeepValueCopy() );
		return relationships;
	}

	/**
	 * @param nodeID
	 *            - ID from the node you want to get all the relationships from
	 * @return - relationships of a node
	 */
	public ArrayList<Relationship> getAllRelationshipsFromThisNode( int nodeID )
	{
		ArrayList<Relationship> relationships = new ArrayList<Relationship>();
		for ( Relationship it : this.relationships )
			if ( it.getNodeID() == nodeID )
				relationships.add( it.getDeepValueCopy() );
		return relationships;
	}

	/**
	 * @param nodeID
	 *            - ID from the node you want to get all the relationships from
	 * @return - relationships of a node without the relationships which are linked to a homeegram
	 */
	public ArrayList<Relationship> getAllRelationshipsFromThisNodeWithoutHomeegramRelationships( int nodeID )
	{
		ArrayList<Relationship> returnRelationships = new ArrayList<Relationship>();
		for ( Relationship it : this.relationships )
		{
			if ( it.getNodeID() == nodeID )
			{
				// A homeegram ID of 0 marks a relationship that belongs to no homeegram.
				if ( it.getHomeegrammID() == 0 )
					returnRelationships.add( it.getDeepValueCopy() );
			}
		}
		return returnRelationships;
	}

	/**
	 * @param nodeID
	 *            - ID from the node you want to get all the relationships from
	 * @return - relationships of a node without the relationships which are linked to a group
	 */
	public ArrayList<Relationship> getAllRelationshipsFromThisNodeWithoutGroupRelationships( int nodeID )
	{
		ArrayList<Relationship> relationships = new ArrayList<Relationship>();
		for ( Relationship it : this.relationships )
			if ( it.getNodeID() == nodeID )
				if ( it.getGroupID() == 0 )
					relationships.add( it.getDeepValueCopy() );
		return relationships;
	}

	public void setHomeegramsLocal( ArrayList<Homeegram> homeegrams )
	{
		this.homeegrams.clear();
		for ( Homeegram it : homeegrams )
			this.homeegrams.add( it.getDeepValueCopy() );
	}

	/**
	 * @return deep copy of the homeegram arraylist
	 */
	public ArrayList<Homeegram> getHomeegrams()
	{
		ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
		for ( Homeegram it : this.homeegrams )
			homeegrams.add( it.getDeepValueCopy() );
		return homeegrams;
	}

	/**
	 * clears the homeegrams arraylist and can then be populated again
	 */
	public void clearHomeegramsLocal()
	{
		homeegrams.clear();
	}

	/**
	 * @param homeegram
	 *            - the homeegram which should be added to the arraylist or updated
	 */
	public Homeegram addOrUpdateHomeegramLocal( Homeegram homeegram )
	{
		if ( homeegram != null )
		{
			boolean foundHomeegram = false;
			int iterator = 0;
			for ( Homeegram it : homeegrams )
			{
				if ( homeegram.getHomeegramID() == it.getHomeegramID() )
				{
					homeegrams.set( iterator, homeegram.getDeepValueCopy() );
					foundHomeegram = true;
					break;
				}
				iterator++;
			}
			if ( !foundHomeegram )
				homeegrams.add( homeegram.getDeepValueCopy() );
		}
		return homeegram;
	}

	/**
	 * @param homeegram
	 *            - homeegram that should be removed
	 * @return - is the homeegram gets remove -> return 0
	 */
	public int removeHomeegramLocal( Homeegram homeegram )
	{
		if ( homeegram != null )
		{
			int iterator = 0;
			for ( Homeegram it : homeegrams )
			{
				if ( homeegram.getHomeegramID() == it.getHomeegramID() )
				{
					// Relationships that refer to this homeegram are left in place, unlike in
					// removeGroupLocal and removeNodeLocal.
					if ( homeegrams.remove( iterator ) != null )
						return 0;
					else
						break;
				}
				iterator++;
			}
		}
		return 1;
	}

	public Homeegram getHomeegram( int homeegramID )
	{
		for ( Homeegram it : homeegrams )
			if ( homeegramID == it.getHomeegramID() )
				return it.getDeepValueCopy();
		return null;
	}

	public ArrayList<Homeegram> getAllHomeegramsFromOneGroup( int groupID )
	{
		ArrayList<Homeegram> foundHomeegrams = new ArrayList<Homeegram>();
		// Homeegram ID 0 marks a relationship without a homeegram.
		for ( Relationship it : relationships )
			if ( it.getGroupID() == groupID && it.getHomeegrammID() != 0 )
			{
				Homeegram foundHomeegram = getHomeegram( it.getHomeegrammID() );
				if ( foundHomeegram != null )
					foundHomeegrams.add( foundHomeegram.getDeepValueCopy() );
			}
		return foundHomeegrams;
	}

	public ArrayList<Homeegram> getAllHomeegramsInThatThisNodeExist( int nodeID )
	{
		ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();

		for ( Homeegram it : this.homeegrams )
		{
			boolean foundHomeegram = false;
			for ( HomeegramTriggerAttribute it2 : it.getHomeegramTriggerAttributes() )
			{
				if ( it2.getNodeID() == nodeID )
				{
					foundHomeegram = true;
					break;
				}
			}
			if ( !foundHomeegram )
			{
				for ( HomeegramConditionAttribute it2 : it.getHomeegramConditionAttributes() )
				{
					if ( it2.getNodeID() == nodeID )
					{
						foundHomeegram = true;
						break;
					}
				}
			}
			if ( !foundHomeegram )
			{
				for ( HomeegramActionAttribute it2 : it.getHomeegramActionAttributes() )
				{
					if ( it2.getNodeID() == nodeID )
					{
						foundHomeegram = true;
						break;
					}
				}
			}
			if ( foundHomeegram )
			{
				homeegrams.add( it.getDeepValueCopy() );
			}
		}

		return homeegrams;
	}

	/**
	 * Add or Update AttributeHistory
	 * 
	 * @param attributeHistory
	 *            - the attribute history to be added or updated
	 */
	public AttributeHistory addOrUpdateAttributeHistoryLocal( AttributeHistory attributeHistory )
	{
		if ( attributeHistory != null )
		{
			boolean foundAttributeHistory = false;
			int iterator = 0;

			for ( AttributeHistory it : attributeHistories )
			{
				int interval1 = getChartTimeInterval( attributeHistory.getFrom(), attributeHistory.getTill() );
				int interval2 = getChartTimeInterval( it.getFrom(), it.getTill() );

				// A history is identified by its attribute ID together with the bucket from
				// getChartTimeInterval, not by its exact from and till. For example, 0 to 60000
				// (bucket 1) and 0 to 100000 (bucket 2) for the same attribute are stored side by
				// side. A span of 0 to 80000 would replace the first one.
				if ( attributeHistory.getAttributeID() == it.getAttributeID() )
				{
					if ( interval1 == interval2 )
					{
						attributeHistories.set( iterator, attributeHistory.getDeepValueCopy() );
						foundAttributeHistory = true;
						break;
					}
				}
				iterator++;
			}
			if ( !foundAttributeHistory )
				attributeHistories.add( attributeHistory.getDeepValueCopy() );
		}
		return attributeHistory;
	}

	/**
	 * Get all the Attribute Histories
	 * 
	 * @return - deep copy of all the attribute histories
	 */
	public ArrayList<AttributeHistory> getAllAttribteHistories()
	{
		ArrayList<AttributeHistory> attributeHistories = new ArrayList<AttributeHistory>();
		for ( AttributeHistory it : this.attributeHistories )
			attributeHistories.add( it.getDeepValueCopy() );
		return attributeHistories;
	}

	/**
	 * Get every AttributeHistory for the one Attribute
	 * 
	 * @param attribute
	 *            - the attribute you want the histories for
	 * @return - deep copy of all the histories for the handed over attribute
	 */
	public ArrayList<AttributeHistory> getAttribteHistorysForOneAttribute( Attribute attribute )
	{
		ArrayList<AttributeHistory> attributeHistorys = new ArrayList<AttributeHistory>();
		if ( attribute != null )
		{
			for ( AttributeHistory it : attributeHistories )
				if ( attribute.getAttributeID() == it.getAttributeID() )
					attributeHistorys.add( it.getDeepValueCopy() );
		}
		return attributeHistorys;
	}

	public void clearAttributeHistoriesLocal()
	{
		attributeHistories.clear();
	}

	public void removeAllAttributeHistoriesFromOneNodeLocal( int nodeID )
	{
		// A copy is iterated so that attributeHistories can be removed from while the loop runs.
		ArrayList<AttributeHistory> copyAttributeHistories = new ArrayList<AttributeHistory>();
		for ( AttributeHistory it : this.attributeHistories )
			copyAttributeHistories.add( it.getDeepValueCopy() );

		for ( AttributeHistory it : copyAttributeHistories )
		{
			if ( nodeID == it.getNodeID() )
			{
				for ( AttributeHistory it2 : attributeHistories )
				{
					if ( nodeID == it2.getNodeID() )
					{
						// Only the first history of this node is removed on each pass, and the
						// loop breaks at once so the list is never changed while it is being
						// iterated. The outer loop runs once per matching entry in the copy, so
						// with three histories for the node, three passes remove all three.
						attributeHistories.remove( it2 );
						break;
					}
				}
			}
		}
	}

	public void addOneAttributeChangeToTheAttributeHistory( Attribute attribute )
	{
		if ( attribute != null )
		{
			// The change is appended to every stored history of this attribute, whatever its time
			// bucket. It goes into the stored objects themselves, not into copies.
			for ( AttributeHistory it : attributeHistories )
			{
				if ( attribute.getAttributeID() == it.getAttributeID() )
				{
					AttributeHistoryData newData = new AttributeHistoryData();
					newData.setChangedBy( attribute.getChangedBy() );
					newData.setChangedByID( attribute.getChangedByID() );
					newData.setState( attribute.getState() );
					newData.setTime( attribute.getLastChanged() );
					newData.setValue( attribute.getCurrentValue() );
					it.addHistoryDataItem( newData );
				}
			}
		}
	}

	/**
	 * Sorts a time span into one of four buckets by the difference timeEnd minus timeStart. For
	 * example, 0 gives 0; 1000 to 50000 is 49000 and gives 1; 1000 to 91000 is exactly 90000 and
	 * gives 2; 620000 or more gives 3. A negative span is below 90000 and gives 1.
	 */
	public static int getChartTimeInterval( long timeStart, long timeEnd )
	{
		long range = timeEnd - timeStart;

		if ( range == 0 )
			return 0;
		else if ( range < 90000 )
			return 1;
		else if ( range < 620000 )
			return 2;
		else
			return 3;
	}
}
