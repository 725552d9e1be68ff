/*
 * A mutable holder for one warning's data: numeric codes and text fields, plus lists of nodes,
 * ids, id names, settings and failed condition numbers. The getters and setters pass list
 * references through directly, so a caller that changes a returned list changes this object too.
 * getDeepValueCopy builds a separate Warning. It gives the copy fresh lists, asks each Node and
 * HomeeSettings for its own deep copy, and copies every scalar and string field.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class Warning {

    /**
     * Scalars start at 0 and strings at "", so getters on a new Warning return these defaults
     * rather than null unless a setter stores null.
     */
    private int code = 0;
    private String message = "";
    private String description = "";
    private int role = 0;
    private int protocol = 0;
    private int since = 0;
    /**
     * Lists start empty rather than null because getDeepValueCopy iterates every one of them, and
     * a null list stored through a setter would throw there.
     */
    private ArrayList<Node> nodes = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> idsNames = new ArrayList<>();
    private ArrayList<HomeeSettings> homeeSettings = new ArrayList<>();
    private ArrayList<Integer> failedConditions = new ArrayList<>();

    private String releaseNotes = "";
    private int cubeType = 0;

    private int progress = 0;
    private int nodeID = 0;
    private int status = 0;
    private String reason = "";

    private String url = "";

    public ArrayList<String> getIdsNames() {
        return idsNames;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up here.
     */
    public void setIdsNames(ArrayList<String> idsNames) {
        this.idsNames = idsNames;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRole() {
        return this.role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getSince() {
        return this.since;
    }

    public void setSince(int since) {
        this.since = since;
    }

    /**
     * Returns the live list; adding or removing nodes through it alters this Warning.
     */
    public ArrayList<Node> getNodes() {
        return this.nodes;
    }

    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
    }

    public ArrayList<String> getIds() {
        return this.ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public ArrayList<Integer> getFailedConditions() {
        return this.failedConditions;
    }

    public void setFailedConditions(ArrayList<Integer> failedConditions) {
        this.failedConditions = failedConditions;
    }

    public ArrayList<HomeeSettings> getHomeeSettings() {
        return this.homeeSettings;
    }

    public void setHomeeSettings(ArrayList<HomeeSettings> homeeSettings) {
        this.homeeSettings = homeeSettings;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public int getCubeType() {
        return cubeType;
    }

    public void setCubeType(int cubeType) {
        this.cubeType = cubeType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getNodeID() {
        return nodeID;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Builds an independent copy: if this warning holds 2 nodes and 3 ids, the copy gets new lists
     * of sizes 2 and 3, and adding a fourth id to the copy leaves this one with 3.
     */
    public Warning getDeepValueCopy() {

        Warning output = new Warning();

        output.setCode(this.code);
        output.setDescription(this.description);
        output.setMessage(this.message);

        ArrayList<HomeeSettings> homeeSettings = new ArrayList<>();
        // Each settings entry is copied through its own getDeepValueCopy, so the two warnings
        // share no settings objects; a null element in the list would throw here.
        for (HomeeSettings oldHomeeSettings : this.homeeSettings) {
            HomeeSettings _oldHomeeSettings = oldHomeeSettings.getDeepValueCopy();
            homeeSettings.add(_oldHomeeSettings);
        }
        output.setHomeeSettings(homeeSettings);

        ArrayList<String> ids = new ArrayList<>();
        // Strings cannot change, so placing the same references in a new list is enough to keep
        // the two lists independent.
        for (String oldIds : this.ids) {
            ids.add(oldIds);
        }
        output.setIds(ids);

        // ids name
        ArrayList<String> idsNames = new ArrayList<>();
        for (String oldIdsName : this.idsNames) {
            idsNames.add(oldIdsName);
        }
        output.setIdsNames(idsNames);

        ArrayList<Node> nodes = new ArrayList<>();
        // Nodes are copied element by element through Node.getDeepValueCopy, so edits to a copied
        // node do not reach this warning's nodes.
        for (Node nodeIdsName : this.nodes) {
            Node nNode = nodeIdsName.getDeepValueCopy();
            nodes.add(nNode);
        }
        output.setNodes(nodes);

        ArrayList<Integer> failedConditions = new ArrayList<>();
        // Integer values cannot change, so sharing the boxed values between the two lists has no
        // effect on either warning.
        for (Integer oldFailedConditions : this.failedConditions) {
            failedConditions.add(oldFailedConditions);
        }
        output.setFailedConditions(failedConditions);

        // The setters only assign, so the order of these calls does not matter; strings are
        // immutable, so sharing them between the two objects has no effect on either.
        output.setReleaseNotes(this.releaseNotes);
        output.setSince(this.since);
        output.setProtocol(this.protocol);
        output.setRole(this.role);
        output.setCubeType(this.cubeType);
        output.setProgress(this.progress);
        output.setNodeID(this.nodeID);
        output.setStatus(this.status);
        output.setReason(this.reason);
        output.setUrl(this.url);

        return output;
    }
}
