package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.message.Package;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What is posted to the end point: messages of one visit.
 */
public class Bulk extends BaseModel {

    private final Visit mVisit;
    private final List<Package> mMessages;

    public Bulk(Visit visit, List<Package> messages) {
        mVisit = visit;
        mMessages = messages;
    }

    @Override
    public HashMap<String, Object> getData() {
        mData.put("visit", mVisit.getData());
        List<HashMap<String, Object>> messages = new ArrayList<>();
        for (Package message : mMessages) messages.add(message.getData());
        mData.put("messages", messages);
        return mData;
    }

    public Visit getVisit() {
        return mVisit;
    }

    public List<Package> getMessages() {
        return mMessages;
    }
}
