package it.ismart.hellops.constant;

public class HelloPSConstant {
	public static String VERSION = "1.0";
	
	public static String SERVER_DEFAULT_URL = "http://203.0.113.10:8080/hps/rest/";
	
	public static String SHARED_PREFERENCE_NAME = "it.ismart.HelloPS";
	
	public static Integer SPLASHSCREEN_TIMEOUT = 150;
	
	public static class Argument {
		/** [INGOING] Usato da MainActivity. */
		public static final String FIRST_TIME = "FIRST_TIME";
		/** [INGOING] Pronto soccorso da mostrare in DetailStructureActivity. */
		public static final String DETAIL_STRUCTURE_ACTIVITY_PS = "DetailStructureActivityPs";
		public static final String DETAIL_STRUCTURE_ACTIVITY_STR = "DetailStructureActivityStr";
		public static final String DETAIL_STRUCTURE_ACTIVITY_SEV = "DetailStructureActivitySeverity";
		
		/** [UTILITY] Associate per ogni Fragment in modo da aiutare la prima inizializzazione. */
		public static final String MORE_INFO_FRAGMENT = "MoreInfoFragment";
		/** [UTILITY] Associate per ogni Fragment in modo da aiutare la prima inizializzazione. */
		public static final String DATI_COMPLESSIVI_FRAGMENT = "DatiComplessiviFragment";
		/** [UTILITY] Associate per ogni Fragment in modo da aiutare la prima inizializzazione. */
		public static final String REPARTI_FRAGMENT = "RepartiFragment";
		
		/** Definisce quale tipo di intent gestire in SetupActivity. */
		public static final String SETUP_ACTIVITY = "SetupActivity";
		public static final String MAIN_ACTION_MAP_ACTIVITY = "MainActionMapActivity";
		/** Definisce quale tipo di intent gestire in MainActivity. */
		public static final String MAP_ACTIVITY= "MapActivity";
	}
	
	public static class Service {
		public static String SESSION_EXPIRED = "SESSION EXPIRED";
		
		public static String SRV_LOGIN_NAME = "login";
		public static String SRV_REPARTI_NAME = "reparti";
		public static String SRV_RADAR_NAME = "radar";
		public static String SRV_POI_NAME = "poi";
		public static String SRV_CLEANCACHE_NAME = "cleanCache";
		public static String SRV_LOGOUT_NAME = "logout";
		public static String SRV_SEARCH_NAME = "search";
		public static String SRV_SPEEDRADAR_NAME = "speedRadar";
		public static String SRV_DETAILPS_NAME = "detailPS";
	}
	
	public static class Flag {
		public static String SI = "S";
		public static String NO = "N";
	}
	
	public static class TipoStruttura {
		public static Integer PRONTO_SOCCORSO = 1;
		public static Integer REPARTO = 2;
		public static Integer FARMACIA = 3;
	}
	
	public static class Severity {
		public static Integer BIANCO = 4;
		public static Integer VERDE = 3;
		public static Integer GIALLO = 2;
		public static Integer ROSSO = 1;
	}
	
	public static class RadarRangeValue {
		public static String _5KM = "5";
		public static String _20KM = "20";
		public static String _50KM = "50";
		public static String _M50KM = "200";
	}
	
	public static class FormatiDataTime {
		public static String DATA = "dd/MM/yyyy";
		public static String DATA_ORA = "dd-MM-yyyy HH:mm:ss";
	}
}
