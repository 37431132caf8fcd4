/*
 * Holds one shared client that builds parameter sets for each backend service and runs them
 * through Retriver tasks. The server URL and radar distance come from preferences when the
 * instance is first created. The session ID is fetched lazily by logging in with the stored
 * credentials, then sent as the _s parameter of every call. Blocking methods wait on their task
 * with get(). radar, poi, search, speedRadar and detailPS instead return at once, show a progress
 * dialog and pass the reply to an AsyncServiceHandler. setCredentials must be called before the
 * first session lookup, because login uses whatever usr and pwd hold at that moment.
 */
package it.ismart.hellops.rest;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;

import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.AsyncServiceHandler;
import it.ismart.hellops.helper.preference.PrefManager;
import it.ismart.hellops.helper.preference.PrefNameEnum;
import it.ismart.hellops.rest.dto.LoginDTO;
import it.ismart.hellops.rest.dto.RepartoDTO;
import it.ismart.hellops.rest.enums.MethodHTTPEnum;
import it.ismart.hellops.rest.enums.ServiceNameEnum;
import it.ismart.hellops.rest.enums.SeverityStatusEnum;
import it.ismart.hellops.rest.serviceCaller.ServiceCallerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class RestClient {
	private String							baseURL;
	private Double							radarDistance;

	private String	 						usr;
	private String	 						pwd;

	/**
	 * volatile because Retriver background threads refresh the session while other threads read
	 * it.
	 */
	private volatile String					sessionID;
	/**
	 * Name-to-id cache filled by getReparti in response order. A repeated name keeps the last id
	 * but its first position.
	 */
	private LinkedHashMap<String, Object> 	reparti;

	private	String							version;

	private static RestClient instance		= null;

	public String getVersion() {
		return version;
	}

	public String getBaseURL() {
		return baseURL;
	}

	public Double getRadarDistance() {
		return radarDistance;
	}

	/**
	 * A null or empty string leaves the current distance unchanged. A non-numeric string throws
	 * NumberFormatException.
	 */
	public void setRadarDistance(String strRadarDistance) {
		if (strRadarDistance != null && strRadarDistance.length() > 0) {
			this.radarDistance = Double.valueOf(strRadarDistance);
		}
	}

	/**
	 * The first call's context supplies the preferences. Later calls ignore the context, so
	 * getInstance(null) works only once the instance exists.
	 */
	public static RestClient getInstance(Context context) {
		if (instance == null) {
			instance = new RestClient(context);
		}

		return instance;
	}

	public void setCredentials(String usr, String pwd) {
		this.usr	=	usr;
		this.pwd	=	pwd;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}

	/**
	 * The first call performs a blocking login. It throws ServiceCallerException when that login
	 * fails.
	 */
	public String getSessionID() {
		if (sessionID == null) {
			refreshSessionID();
		}

		return sessionID;
	}

	/**
	 * Replaces both version and sessionID with the result of a new login. Retriver calls this from
	 * a background thread when a service reports an expired session.
	 */
	public void refreshSessionID() {
		LoginDTO login 	= login(usr, pwd);
		if (login == null) {
			throw new ServiceCallerException("login to " + baseURL + " failed");
		}
		this.version	= login.getVersion();
		this.sessionID	= login.getSessionID();
	}

	/**
	 * Preferences are read only here. Later changes must go through setBaseURL and
	 * setRadarDistance. getAllPreferences supplies defaults, so RADAR_RANGE and SERVER_URL are
	 * missing only when stored as empty text.
	 */
	private RestClient(Context context) {
		Map<PrefNameEnum, String> pref = PrefManager.getAllPreferences(context, HelloPSConstant.SHARED_PREFERENCE_NAME);
		String 					  strRadarDistance = pref.get(PrefNameEnum.RADAR_RANGE);
		if (strRadarDistance != null && strRadarDistance.length() > 0) {
			this.radarDistance = Double.valueOf(strRadarDistance);
		}
        baseURL = pref.get(PrefNameEnum.SERVER_URL);
	}

	/**
	 * Returns null if the task is interrupted or fails, or if parsing yields null. Null usr or pwd
	 * values are simply left out of the request.
	 */
	private LoginDTO login(String usr, String pwd) {
		LoginDTO output	=	null;

		Parameters params = new Parameters();

		params.add("usr", 	usr);
		params.add("pwd", 	pwd);

		try {
			// off the serial executor: a call that finds its session expired logs in again from its own task
			String result = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.LOGIN, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();

			output = JsonParser.getInstance().fromJsonToObj(result, LoginDTO.class);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return output;
	}

	public LinkedHashMap<String, Object> getReparti() {
		// a failed call leaves the map empty: load it again next time
		if (reparti == null || reparti.isEmpty()) {
			reparti 		= new LinkedHashMap<String, Object>();

			Parameters params = new Parameters();

			params.add("_s", 		getSessionID());

			try {
				// get() blocks the caller until the REPARTI call returns. A JsonSyntaxException is
				// caught below, leaving the map empty.
				String result = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.REPARTI, params).execute().get();

				//parse della lista dei reparti
				RepartoDTO[] parsed = JsonParser.getInstance().fromJsonToObj(result, RepartoDTO[].class);
				// A null parse result is treated as an empty list, so no entries are added.
				Collection<RepartoDTO> rep = 
						(parsed != null) ? Arrays.asList(parsed) : new ArrayList<RepartoDTO>();

				for (RepartoDTO reparto: rep) {
					reparti.put(reparto.getNome(), reparto.getId());
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		return reparti;
	}

	/**
	 * Builds a new map on every call, with labels in the fixed order ROSSO, GIALLO, VERDE, BIANCO.
	 */
	public LinkedHashMap<String, Object> getCodici() {
		LinkedHashMap<String, Object> codici 		= new LinkedHashMap<String, Object>();
		codici.put("ROSSO", 	HelloPSConstant.Severity.ROSSO); 
		codici.put("GIALLO", 	HelloPSConstant.Severity.GIALLO); 
		codici.put("VERDE", 	HelloPSConstant.Severity.VERDE); 
		codici.put("BIANCO", 	HelloPSConstant.Severity.BIANCO);

		return codici;
	}

	/**
	 * Returns true only when the reply equals the SI flag, ignoring case. Any other reply,
	 * interruption or failure returns false.
	 */
	public Boolean cleanCache() {
		Boolean output = false;
		Parameters params = new Parameters();

		params.add("_s", 		getSessionID());
		try {
			String result = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.CLEANCACHE, params).execute().get();
			if (result != null && HelloPSConstant.Flag.SI.equalsIgnoreCase(result)) {
				output = true;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return output;
	}

	/**
	 * Blocks until the LOGOUT call ends and ignores the reply. With no session yet, getSessionID
	 * logs in first.
	 */
	public void logout(Context context) {
		Parameters params = new Parameters();

		params.add("_s", 	getSessionID());

		try {
			new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.LOGOUT, params).execute().get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the URL by plain concatenation. baseURL must already end where the service name
	 * belongs, and adv is appended as given.
	 */
	public String getAdvUrl(String adv) {
		return baseURL + ServiceNameEnum.CLICK_ADV.getName() + "?_s=" + getSessionID() + "&adv=" + adv;
	}

	/**
	 * Returns at once. The handler receives the reply with ServiceNameEnum.RADAR. Null
	 * coordinates, severity, radius or type are omitted by Parameters.
	 */
	public void radar(Double lat, Double lon, Integer idTipRep, SeverityStatusEnum sse, Context ctx, AsyncServiceHandler ash, Context context) {
		Parameters params = new Parameters();

		params.add("_s", 	getSessionID());
		params.add("lat", 	lat);
		params.add("lon", 	lon);
		// Sends the code of sse, or leaves severity out when sse is null.
		params.add("severity", 	(sse !=null)?sse.getCode():null);
		params.add("radius", 	radarDistance);
		params.add("idTipRep",  idTipRep);
		
		new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.RADAR, params, ctx, 
				"Attendere prego, stiamo ricercando i Pronto Soccorso nelle vicinanze...", ash).execute();
	}

	/**
	 * Same asynchronous pattern as radar, without severity or type filters. The handler receives
	 * ServiceNameEnum.POI.
	 */
	public void poi(Double lat, Double lon, Context ctx, AsyncServiceHandler ash, Context context) {
		Parameters params = new Parameters();
		params.add("_s", 	getSessionID());
		params.add("lat", 	lat);
		params.add("lon", 	lon);
		params.add("radius", 	radarDistance);

		Retriver retriver = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.POI, params, ctx,
				"Attendere prego, stiamo ricercando i POI nelle vicinanze...", ash);
		retriver.execute();
	}

	/**
	 * Unlike radar and speedRadar, search sends no radius.
	 */
	public void search(Double lat, Double lon, SeverityStatusEnum sse, Integer idTipRep,
                       Context ctx, AsyncServiceHandler ash) {
		Parameters params = new Parameters();

		params.add("_s", 	getSessionID());
		params.add("lat", 	lat);
		params.add("lon", 	lon);
		params.add("severity", 	(sse !=null)?sse.getCode():null);
		params.add("idTipRep",  idTipRep);

		Retriver retriver = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.SEARCH, params, ctx,
				"Attendere prego, stiamo ricercando le strutture...", ash);
		retriver.execute();
	}

	/**
	 * Sends the same parameters as speedRadar but waits for the reply and returns it raw. It
	 * returns null when the task is interrupted or fails.
	 */
	public String speedRadarBlocking(Double lat, Double lon, SeverityStatusEnum sse, Integer idTipRep) {
		String output = null;

		try {
			Parameters params = new Parameters();
	
			params.add("_s", 		getSessionID());
			params.add("lat", 		lat);
			params.add("lon", 		lon);
			params.add("severity", 	(sse !=null)?sse.getCode():null);
			params.add("idTipRep",  idTipRep);
			params.add("radius", 	radarDistance);
	
			// Built without a context or handler, so no dialog appears and onPostExecute calls
			// nothing. The result is read only through get().
			Retriver retriver = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.SPEEDRADAR, params); 
			output = retriver.execute().get();
	
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		return output;
	}

	public void speedRadar(Double lat, Double lon, SeverityStatusEnum sse, Integer idTipRep,
                           Context ctx, AsyncServiceHandler ash) {
		Parameters params = new Parameters();

		params.add("_s", 		getSessionID());
		params.add("lat", 		lat);
		params.add("lon", 		lon);
		params.add("severity", 	(sse !=null)?sse.getCode():null);
		params.add("idTipRep",  idTipRep);
		params.add("radius", 	radarDistance);

		Retriver retriver = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.SPEEDRADAR, params, ctx,
				"Attendere prego, stiamo ricercando il Pronto Soccorso che meglio si adatta alle tue esigenze...", ash); 
		retriver.execute();
	}

	/**
	 * Sends the severity under the name sse, not severity as the other searches do.
	 */
	public void detailPS(Double lat, Double lon, SeverityStatusEnum sse, Integer idPS,
                         Context ctx, AsyncServiceHandler ash) {
		Parameters params = new Parameters();

		params.add("_s",   	getSessionID());
		params.add("lat", 	lat);
		params.add("lon", 	lon);
		params.add("idPS",  idPS);
		params.add("sse",  (sse !=null)?sse.getCode():null);

		Retriver retriver = new Retriver(MethodHTTPEnum.GET, baseURL, ServiceNameEnum.DETAILPS, params, ctx,
				"Attendere prego, stiamo preparando il dettaglio del Pronto Soccorso richiesto...", ash); 
		retriver.execute();
	}
}
