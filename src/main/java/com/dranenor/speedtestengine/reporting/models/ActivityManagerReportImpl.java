package com.dranenor.speedtestengine.reporting.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ryanharter.auto.value.gson.internal.Util;
import java.io.IOException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Map;

/**
 * Final value class of MemoryReport with its Gson adapter, in the form the AutoValue Gson extension
 * generates; ActivityManagerReportValue holds the fields.
 */
final class ActivityManagerReportImpl extends ActivityManagerReportValue {
  ActivityManagerReportImpl(MemoryInfoReport memory) {
    super(memory);
  }

  public static final class Adapter extends TypeAdapter<MemoryReport> {
    private volatile TypeAdapter<MemoryInfoReport> memoryInfoReport_adapter;
    private final Map<String, String> realFieldNames;
    private final Gson gson;
    public Adapter(Gson gson) {
      ArrayList<String> fields = new ArrayList<String>();
      fields.add("memory");
      this.gson = gson;
      this.realFieldNames = Util.renameFields(ActivityManagerReportValue.class, fields, gson.fieldNamingStrategy());
    }
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, MemoryReport object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name(realFieldNames.get("memory"));
      if (object.getMemory() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<MemoryInfoReport> memoryInfoReport_adapter = this.memoryInfoReport_adapter;
        if (memoryInfoReport_adapter == null) {
          this.memoryInfoReport_adapter = memoryInfoReport_adapter = gson.getAdapter(MemoryInfoReport.class);
        }
        memoryInfoReport_adapter.write(jsonWriter, object.getMemory());
      }
      jsonWriter.endObject();
    }
    @Override
    @SuppressWarnings("unchecked")
    public MemoryReport read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      MemoryInfoReport memory = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          default: {
            if (realFieldNames.get("memory").equals(_name)) {
              TypeAdapter<MemoryInfoReport> memoryInfoReport_adapter = this.memoryInfoReport_adapter;
              if (memoryInfoReport_adapter == null) {
                this.memoryInfoReport_adapter = memoryInfoReport_adapter = gson.getAdapter(MemoryInfoReport.class);
              }
              memory = memoryInfoReport_adapter.read(jsonReader);
              continue;
            }
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new ActivityManagerReportImpl(memory);
    }
  }
}
