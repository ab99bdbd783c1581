package com.calbero.latte.network;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.features.beacon.network.BeaconModelRequest;
import com.calbero.latte.features.beacon.network.BeaconModelResponse;
import com.calbero.latte.features.infodisplay.network.InfoArticleResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit client of the article API. The base URL is the api_base_url setting.
 */
public class ApiClient {

    private final ArticleApi api;

    public ApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(LatteAppApplication.getAppContext().getString(R.string.api_base_url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ArticleApi.class);
    }

    public ArticleApi getApi() {
        return api;
    }

    public interface ArticleApi {

        @GET("articles")
        Observable<Response<InfoArticleResponse>> getArticlesApi(@Query("category") String category,
                @Query("page") int page, @Query("limit") int limit);

        @GET("articles/search")
        Observable<Response<InfoArticleResponse>> getSearchArticlesApi(@Query("categories") String categories,
                @Query("query") String query, @Query("page") int page, @Query("size") int size);

        @POST("beacons/articles")
        Observable<Response<BeaconModelResponse>> getBeaconArticlesApi(@Body BeaconModelRequest request);

        @GET("articles/{id}")
        Call<InfoArticleResponse> getArticleByPostId(@Path("id") String id);
    }
}
