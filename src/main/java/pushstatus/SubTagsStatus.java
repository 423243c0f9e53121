/*
 * Result of a tag subscription: a push id and a list of tags, each with an id and a name. Static
 * helpers parse it from a JSON string and write it back. The base fields go through
 * BaseStatus.fromJson and toJson, and tags travel as a tag_list array of objects with tag_id and
 * tag_name. Every step is logged through PushLogger, and any JSONException gives a null result.
 */
package pushstatus;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pushlog.PushLogger;

/**   
 * @title: SubTagsStatus.java
 * @description: 设置标签状态
 */
public class SubTagsStatus extends BaseStatus {
    /**
     * 推送ID
     */
    public String pushId;
    /**
     * 标签列表
     */
    public List<SubTagsStatus.Tag> tagList;


    public static SubTagsStatus parseSubTagsStatus(String subTagsStatusText) {
        PushLogger.info("BasicStatus", "register status serialize stringToSubTagsStatus start, statusText=" + subTagsStatusText);
        try {
            SubTagsStatus subTagsStatus = new SubTagsStatus();
            JSONObject jsonObject = new JSONObject(subTagsStatusText);
            // fromJson returns the same object, which keeps the cast valid.
            subTagsStatus = (SubTagsStatus) fromJson(jsonObject, subTagsStatus);
            if (!jsonObject.isNull("push_id")) {
                subTagsStatus.setPushId(jsonObject.getString("push_id"));
            }

            // When tag_list is absent or null, tagList stays null instead of becoming an empty
            // list.
            if (!jsonObject.isNull("tag_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("tag_list");
                List<SubTagsStatus.Tag> tagList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); ++i) {
                    // Each element must be a JSON object. A string or number here throws
                    // JSONException, and the whole parse returns null.
                    JSONObject o = jsonArray.getJSONObject(i);
                    SubTagsStatus.Tag tag = new SubTagsStatus.Tag();
                    // Missing keys leave the defaults, so {"tag_id":3} becomes a Tag with id 3 and
                    // a null name.
                    if (!o.isNull("tag_id")) {
                        tag.setTagId(o.getInt("tag_id"));
                    }

                    if (!o.isNull("tag_name")) {
                        tag.setTagName(o.getString("tag_name"));
                    }

                    // Tags keep the order of the array.
                    tagList.add(tag);
                }

                subTagsStatus.setTagList(tagList);
            }

            PushLogger.info("BasicStatus", "register status serialize stringToSubTagsStatus success, SubTagsStatus=" + subTagsStatus);
            return subTagsStatus;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize stringToSubTagsStatus error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the status as JSON text, or returns null when building the JSON fails.
     */
    public static String subTagsStatusToJsonString(SubTagsStatus subTagsStatus) {
        PushLogger.info("BasicStatus", "register status serialize subTagsStatusToString start, SubTagsStatus=" + subTagsStatus);
        try {
            JSONObject jsonObject = toJson(new JSONObject(), subTagsStatus);
            // push_id is left out when it is null or empty.
            if (!TextUtils.isEmpty(subTagsStatus.getPushId())) {
                jsonObject.put("push_id", subTagsStatus.getPushId());
            }

            // A null list writes no tag_list key, while an empty list writes tag_list as [].
            if (subTagsStatus.getTagList() != null) {
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < subTagsStatus.getTagList().size(); ++i) {
                    JSONObject jsonObjectTags = new JSONObject();
                    // tag_id is always written, including 0. A null tag_name drops that key,
                    // because put with null removes the mapping.
                    jsonObjectTags.put("tag_id", subTagsStatus.getTagList().get(i).getTagId());
                    jsonObjectTags.put("tag_name", subTagsStatus.getTagList().get(i).getTagName());
                    jsonArray.put(jsonObjectTags);
                }

                jsonObject.put("tag_list", jsonArray);
            }

            String statusString = jsonObject.toString();
            PushLogger.info("BasicStatus", "register status serialize subTagsStatusToString success, statusText=" + statusString);
            return statusString;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize subTagsStatusToString error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public SubTagsStatus() {
    }

    public String getPushId() {
        return this.pushId;
    }

    public List<Tag> getTagList() {
        return this.tagList;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public String toString() {
        return super.toString() + " SubTagsStatus{pushId='" + this.pushId + '\'' + ", tagList=" + this.tagList + '}';
    }

    /**
     * One tag entry. tagId defaults to 0 and tagName to null when they are not set.
     */
    public static class Tag {
        public int tagId;
        public String tagName;

        public Tag() {
        }

        public int getTagId() {
            return this.tagId;
        }

        public String getTagName() {
            return this.tagName;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String toString() {
            return "Tag{tagId=" + this.tagId + ", tagName='" + this.tagName + '\'' + '}';
        }
    }
}
