package it.ismart.hellops.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.ismart.hellops.constant.HelloPSConstant;

/**
 * Turns the JSON answers of the HelloPS server into DTOs; dates travel as
 * {@link HelloPSConstant.FormatiDataTime#DATA_ORA}.
 */
public class JsonParser {
	private static JsonParser instance = null;

	private Gson gson;

	private JsonParser() {
		gson = new GsonBuilder().setDateFormat(HelloPSConstant.FormatiDataTime.DATA_ORA).create();
	}

	public static JsonParser getInstance() {
		if (instance == null) {
			instance = new JsonParser();
		}

		return instance;
	}

	public <T> T fromJsonToObj(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
