/*
 * Provides a lazily created singleton holding a Gson whose String and CharSequence adapter turns
 * JSON null into an empty string. STRING and STRING_ARRAY are built in the static initializer,
 * which runs before any instance exists, so the constructor can register STRING. getGson builds a
 * Gson with the same string adapters only when the field is null.
 */
package app.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class GsonHelper
{
    private Gson gson;

    private GsonHelper() {

        // this.STRING reads the static adapter, already assigned because static initialization
        // finishes before the constructor runs; setExclusionStrategies with no arguments adds no
        // strategy.
        gson = new GsonBuilder()
                .registerTypeAdapter(CharSequence.class, this.STRING)
                .registerTypeAdapter(String.class, this.STRING)
                .setExclusionStrategies()
                .create();
    }

    public static final com.google.gson.TypeAdapter<String> STRING;
    public static final com.google.gson.TypeAdapter<String[]> STRING_ARRAY;
    private static GsonHelper instance;


    static
    {
        STRING = new com.google.gson.TypeAdapter<String>() {
            public String read(JsonReader in){
                // Starting from "" means a JSON null, or any token that fails to read, comes back
                // as "" rather than null.
                String str = "";
                try {
                    if(in.peek() == JsonToken.NULL)
                    {
                        // nextNull consumes the null token so the reader moves past it.
                        in.nextNull();
                    }
                    else
                    {
                        // nextString also accepts a number token and returns its text, e.g. 42
                        // reads as "42".
                        str = in.nextString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return str;
            }
            public void write(JsonWriter writer, String str){
                try {
                    if(str == null)
                    {
                        // A null String is written as JSON null, while reading maps null back to
                        // "", so the two directions differ.
                        writer.nullValue();
                    }
                    else
                    {
                        writer.value(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        STRING_ARRAY = new com.google.gson.TypeAdapter<String[]>() {
            public String[] read(final com.google.gson.stream.JsonReader reader) throws java.io.IOException {
                return this.readStrings(reader);
            }

            public void write(final com.google.gson.stream.JsonWriter writer, final String[] value) throws java.io.IOException {
                this.writeStrings(writer, value);
            }

            public void writeStrings(final com.google.gson.stream.JsonWriter jsonWriter, final String[] arr) {
            try{
                // Whatever the array holds, a JSON null is written.
                jsonWriter.nullValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

            }

           public String[] readStrings(final com.google.gson.stream.JsonReader jsonReader) {
                // Reading skips the value in the reader and always returns an empty array.
                try {
                    jsonReader.skipValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new String[0];
            }
        };
    }


    public static GsonHelper getInstance()
    {
        // Created on the first call; later calls return the same object.
        if(instance == null)
        {
            instance = new GsonHelper();
        }

        return instance;
    }

    public Gson getGson()
    {
        // This path registers the same two string adapters but makes no exclusion-strategy call.
        if(gson == null)
        {
            gson = new GsonBuilder()
                    .registerTypeAdapter(CharSequence.class, STRING)
                    .registerTypeAdapter(String.class, STRING)
                    .create();
        }

        return gson;
    }
}
