/*
 * Declares the HTTP calls that Retrofit builds for the remote service. There is a GET for eye
 * facts by language, a GET for each quiz JSON under a language folder, and form-encoded POSTs for
 * feedback and account backup. Each method returns a Call that does nothing until it is executed
 * or enqueued.
 */
package com.dalbenex.eyetests.apiservice.dao;

import com.dalbenex.eyetests.apiservice.AwarenessQuiz;
import com.dalbenex.eyetests.apiservice.Quiz;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Eye Exam Remote Service.
 */
public interface RemoteService {

    /**
     * lang goes out as a query parameter, so "en" requests /api/eye-facts?lang=en. Because the
     * path starts with a slash, Retrofit resolves it from the host root of the base URL.
     */
    @GET("/api/eye-facts")
    Call<List<String>> getEyeFacts(
            @Query("lang") String language
    );

    /**
     * language fills the {lang} segment: "en" requests /en/quiz/general.json.
     */
    @GET("/{lang}/quiz/general.json")
    Call<AwarenessQuiz> getGeneralAwarenessQuiz(
            @Path("lang") String language
    );

    /**
     * Parsed as Quiz, like the dry eye and cataracts files; the awareness files are parsed as
     * AwarenessQuiz.
     */
    @GET("/{lang}/quiz/accommodation.json")
    Call<Quiz> getAccommodationQuiz(
            @Path("lang") String language
    );

    @GET("/{lang}/quiz/dryeye.json")
    Call<Quiz> getDryEyeQuiz(
            @Path("lang") String language
    );

    @GET("/{lang}/quiz/cataracts.json")
    Call<Quiz> getCataractsQuiz(
            @Path("lang") String language
    );

    @GET("/{lang}/quiz/cataracts-awareness.json")
    Call<AwarenessQuiz> getCataractsAwarenessQuiz(
            @Path("lang") String language
    );

    @GET("/{lang}/quiz/glaucoma-awareness.json")
    Call<AwarenessQuiz> getGlaucomaAwarenessQuiz(
            @Path("lang") String language
    );

    @GET("/{lang}/quiz/firstaid-awareness.json")
    Call<AwarenessQuiz> getFirstAidAwarenessQuiz(
            @Path("lang") String language
    );

    /**
     * The remote file is water-awareness.json, while QuizFileStore saves it as
     * test-waterneed-awareness.json.
     */
    @GET("/{lang}/quiz/water-awareness.json")
    Call<AwarenessQuiz> getWaterNeedAwarenessQuiz(
            @Path("lang") String language
    );

    @GET("/{lang}/quiz/breathing-awareness.json")
    Call<AwarenessQuiz> getBreathingAwarenessQuiz(
            @Path("lang") String language
    );

    /**
     * Sent as a form body. The appVersion argument goes out under the field name version, and
     * systemVersion under appKey.
     */
    @FormUrlEncoded
    @POST("/feedback")
    Call<Boolean> feedback(
            @Field("device") String device,
            @Field("feedback") String feedback,
            @Field("email") String email,
            @Field("version") String appVersion,
            @Field("appKey") String systemVersion
    );

    /**
     * Sends profile type, id and token as form fields and expects a boolean body in reply.
     */
    @FormUrlEncoded
    @POST("/profile")
    Call<Boolean> backupAccount(
            @Field("profile_type") String profileType,
            @Field("profile_id") String profileId,
            @Field("token") String token
    );

}
