package com.dranenor.speedtestengine.reporting.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ryanharter.auto.value.gson.internal.Util;
import java.io.IOException;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Final value class of TimestampReport with its Gson adapter, in the form the AutoValue Gson extension
 * generates; TimeSummaryReport holds the fields.
 */
final class TimestampReportValue extends TimeSummaryReport {
  TimestampReportValue(Date date, long elapsedRealtimeNanos, long uptimeMillis) {
    super(date, elapsedRealtimeNanos, uptimeMillis);
  }

  public static final class TimestampReportValueAdapter extends TypeAdapter<TimestampReport> {
    private volatile TypeAdapter<Date> date_adapter;
    private volatile TypeAdapter<Long> long__adapter;
    private final Map<String, String> realFieldNames;
    private final Gson gson;
    public TimestampReportValueAdapter(Gson gson) {
      ArrayList<String> fields = new ArrayList<String>();
      fields.add("date");
      fields.add("elapsedRealtimeNanos");
      fields.add("uptimeMillis");
      this.gson = gson;
      this.realFieldNames = Util.renameFields(TimeSummaryReport.class, fields, gson.fieldNamingStrategy());
    }
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, TimestampReport object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name(realFieldNames.get("date"));
      if (object.getDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Date> date_adapter = this.date_adapter;
        if (date_adapter == null) {
          this.date_adapter = date_adapter = gson.getAdapter(Date.class);
        }
        date_adapter.write(jsonWriter, object.getDate());
      }
      jsonWriter.name(realFieldNames.get("elapsedRealtimeNanos"));
      {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getElapsedRealtimeNanos());
      }
      jsonWriter.name(realFieldNames.get("uptimeMillis"));
      {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getUptimeMillis());
      }
      jsonWriter.endObject();
    }
    @Override
    @SuppressWarnings("unchecked")
    public TimestampReport read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Date date = null;
      long elapsedRealtimeNanos = 0L;
      long uptimeMillis = 0L;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          default: {
            if (realFieldNames.get("date").equals(_name)) {
              TypeAdapter<Date> date_adapter = this.date_adapter;
              if (date_adapter == null) {
                this.date_adapter = date_adapter = gson.getAdapter(Date.class);
              }
              date = date_adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("elapsedRealtimeNanos").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              elapsedRealtimeNanos = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("uptimeMillis").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              uptimeMillis = long__adapter.read(jsonReader);
              continue;
            }
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new TimestampReportValue(date, elapsedRealtimeNanos, uptimeMillis);
    }
  }
}
