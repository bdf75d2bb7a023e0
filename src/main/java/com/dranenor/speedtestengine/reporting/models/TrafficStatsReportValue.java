package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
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
import java.util.List;
import java.util.Map;

/**
 * Final value class of TrafficStatsReport2 with its Gson adapter, in the form the AutoValue Gson extension
 * generates; TrafficStatsReport holds the fields.
 */
final class TrafficStatsReportValue extends TrafficStatsReport {
  TrafficStatsReportValue(String className, @Nullable Long totalRxPackets,
      @Nullable Long totalRxBytes, @Nullable Long totalTxPackets, @Nullable Long totalTxBytes,
      @Nullable Long mobileRxPackets, @Nullable Long mobileRxBytes, @Nullable Long mobileTxPackets,
      @Nullable Long mobileTxBytes, @Nullable List<TrafficStatsSnapshot> interfaces) {
    super(className, totalRxPackets, totalRxBytes, totalTxPackets, totalTxBytes, mobileRxPackets, mobileRxBytes, mobileTxPackets, mobileTxBytes, interfaces);
  }

  public static final class TrafficStatsReportValueAdapter extends TypeAdapter<TrafficStatsReport2> {
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<Long> long__adapter;
    private volatile TypeAdapter<List<TrafficStatsSnapshot>> list__trafficStatsSnapshot_adapter;
    private final Map<String, String> realFieldNames;
    private final Gson gson;
    public TrafficStatsReportValueAdapter(Gson gson) {
      ArrayList<String> fields = new ArrayList<String>();
      fields.add("className");
      fields.add("totalRxPackets");
      fields.add("totalRxBytes");
      fields.add("totalTxPackets");
      fields.add("totalTxBytes");
      fields.add("mobileRxPackets");
      fields.add("mobileRxBytes");
      fields.add("mobileTxPackets");
      fields.add("mobileTxBytes");
      fields.add("interfaces");
      this.gson = gson;
      this.realFieldNames = Util.renameFields(TrafficStatsReport.class, fields, gson.fieldNamingStrategy());
    }
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, TrafficStatsReport2 object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("class");
      if (object.getClassName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getClassName());
      }
      jsonWriter.name(realFieldNames.get("totalRxPackets"));
      if (object.getTotalRxPackets() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getTotalRxPackets());
      }
      jsonWriter.name(realFieldNames.get("totalRxBytes"));
      if (object.getTotalRxBytes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getTotalRxBytes());
      }
      jsonWriter.name(realFieldNames.get("totalTxPackets"));
      if (object.getTotalTxPackets() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getTotalTxPackets());
      }
      jsonWriter.name(realFieldNames.get("totalTxBytes"));
      if (object.getTotalTxBytes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getTotalTxBytes());
      }
      jsonWriter.name(realFieldNames.get("mobileRxPackets"));
      if (object.getMobileRxPackets() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getMobileRxPackets());
      }
      jsonWriter.name(realFieldNames.get("mobileRxBytes"));
      if (object.getMobileRxBytes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getMobileRxBytes());
      }
      jsonWriter.name(realFieldNames.get("mobileTxPackets"));
      if (object.getMobileTxPackets() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getMobileTxPackets());
      }
      jsonWriter.name(realFieldNames.get("mobileTxBytes"));
      if (object.getMobileTxBytes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getMobileTxBytes());
      }
      jsonWriter.name(realFieldNames.get("interfaces"));
      if (object.getInterfaces() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<TrafficStatsSnapshot>> list__trafficStatsSnapshot_adapter = this.list__trafficStatsSnapshot_adapter;
        if (list__trafficStatsSnapshot_adapter == null) {
          this.list__trafficStatsSnapshot_adapter = list__trafficStatsSnapshot_adapter = (TypeAdapter<List<TrafficStatsSnapshot>>) gson.getAdapter(TypeToken.getParameterized(List.class, TrafficStatsSnapshot.class));
        }
        list__trafficStatsSnapshot_adapter.write(jsonWriter, object.getInterfaces());
      }
      jsonWriter.endObject();
    }
    @Override
    @SuppressWarnings("unchecked")
    public TrafficStatsReport2 read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String className = null;
      Long totalRxPackets = null;
      Long totalRxBytes = null;
      Long totalTxPackets = null;
      Long totalTxBytes = null;
      Long mobileRxPackets = null;
      Long mobileRxBytes = null;
      Long mobileTxPackets = null;
      Long mobileTxBytes = null;
      List<TrafficStatsSnapshot> interfaces = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "class": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            className = string_adapter.read(jsonReader);
            break;
          }
          default: {
            if (realFieldNames.get("totalRxPackets").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              totalRxPackets = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("totalRxBytes").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              totalRxBytes = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("totalTxPackets").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              totalTxPackets = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("totalTxBytes").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              totalTxBytes = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("mobileRxPackets").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              mobileRxPackets = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("mobileRxBytes").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              mobileRxBytes = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("mobileTxPackets").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              mobileTxPackets = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("mobileTxBytes").equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              mobileTxBytes = long__adapter.read(jsonReader);
              continue;
            }
            if (realFieldNames.get("interfaces").equals(_name)) {
              TypeAdapter<List<TrafficStatsSnapshot>> list__trafficStatsSnapshot_adapter = this.list__trafficStatsSnapshot_adapter;
              if (list__trafficStatsSnapshot_adapter == null) {
                this.list__trafficStatsSnapshot_adapter = list__trafficStatsSnapshot_adapter = (TypeAdapter<List<TrafficStatsSnapshot>>) gson.getAdapter(TypeToken.getParameterized(List.class, TrafficStatsSnapshot.class));
              }
              interfaces = list__trafficStatsSnapshot_adapter.read(jsonReader);
              continue;
            }
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new TrafficStatsReportValue(className, totalRxPackets, totalRxBytes, totalTxPackets, totalTxBytes, mobileRxPackets, mobileRxBytes, mobileTxPackets, mobileTxBytes, interfaces);
    }
  }
}
