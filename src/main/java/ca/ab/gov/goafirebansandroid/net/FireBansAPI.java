/*
 * Declares the Retrofit endpoints for fire alerts, jurisdiction boundaries, search and active
 * features, all relative to the client's base URL. Every endpoint returns an RxJava Observable.
 */
package ca.ab.gov.goafirebansandroid.net;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface FireBansAPI {

  /**
   * HEAD on the alert list returns only headers, wrapped in Response so the status and headers can
   * be read without a body.
   */
  @HEAD("api/v1/firealert")
  Observable<Response<Void>> checkAlerts();

  /*
  Fire Alerts
   */
  @GET("api/v1/firealert")
  Observable<JsonElement> getAlerts();

  @GET("api/v1/firealert/{UUID}")
  Observable<JsonElement> getAlert(@Path("UUID") String uuid);

  @GET("api/v1/firealert/{UUID}?expand=geojson")
  @Streaming
  Observable<Response<ResponseBody>> getAlertGeoJson(@Path("UUID") String uuid);

  @GET("api/v1/firealert?expand=geojson")
  @Streaming
  Observable<Response<ResponseBody>> getAllGeoJson();

  /*
  Jurisdiction boundaries
   */
  @GET("api/v1/jurisdictions/boundaries")
  Observable<JsonElement> getBoundaries();


  /*
  Search
   */
  @GET("api/v1/search/type-ahead")
  Observable<JsonElement> getSearchSuggestions(@Query("text") String text);

  @GET("api/v1/search/locate")
  Observable<JsonElement> getSearchLocation(@Query("text") String text,
      @Query("max-locations") int maxLocations, @Query("magic-key") String magicKey);

  /*
   * Active features
   */
  @GET("api/v1/feature/active")
  Observable<JsonElement> getActiveFeatures();


}
