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
 * Final value class of ComponentClassReport with its Gson adapter, in the form the AutoValue Gson extension
 * generates; TestResultIdReport holds the fields.
 */
final class ComponentClassReportValue extends TestResultIdReport {
  ComponentClassReportValue(String className) {
    super(className);
  }

  public static final class ComponentClassReportValueAdapter extends TypeAdapter<ComponentClassReport> {
    private volatile TypeAdapter<String> string_adapter;
    private final Map<String, String> realFieldNames;
    private final Gson gson;
    public ComponentClassReportValueAdapter(Gson gson) {
      ArrayList<String> fields = new ArrayList<String>();
      fields.add("className");
      this.gson = gson;
      this.realFieldNames = Util.renameFields(TestResultIdReport.class, fields, gson.fieldNamingStrategy());
    }
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, ComponentClassReport object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name(realFieldNames.get("className"));
      if (object.getClassName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getClassName());
      }
      jsonWriter.endObject();
    }
    @Override
    @SuppressWarnings("unchecked")
    public ComponentClassReport read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String className = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          default: {
            if (realFieldNames.get("className").equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              className = string_adapter.read(jsonReader);
              continue;
            }
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new ComponentClassReportValue(className);
    }
  }
}
