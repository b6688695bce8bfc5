/*
 * Turns a JSON string into a VirusResponse with Gson, giving null for malformed JSON and leaving
 * other exceptions to the caller.
 */
package app.ads;

import com.bs.antivirus.model.bean.antivirus.VirusResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class VirusResponseParser {


    public static VirusResponse parse(String data) {

        Gson gson = new Gson();
        VirusResponse virusResponse = null;
        try{
            virusResponse = gson.fromJson(data, VirusResponse.class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }

        return virusResponse;

    }
}
