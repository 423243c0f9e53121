/*
 * Turns a location server's HTTP response body into an AmapLocationNetwork. The constructor reads
 * the body and hands the bytes to ResponseParser. parseNetwork then copies fields from the parsed
 * a_2 into a new network object. An empty body, a thrown exception or a non-SUCCESS status leaves
 * network null. Optional fields are copied only when present or non-empty, so missing ones stay
 * unset. As a side effect, parseNetwork also overwrites the shared static
 * ResponseState.lastResult.
 */
package location.result;

import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.response.model.a.a_2;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.c_2;

import platform.HandlerFactory;
import app.log.LogHelper;
import app.net2.HttpResponse;
import app.util2.StringUtils;
import location.parse.ResponseParser;
import location.parse.ResponseState;

import java.util.List;

public class LocationResult {

	/**
	 * Stays null unless the body was non-empty, parsed without throwing and carried a SUCCESS
	 * status.
	 */
	public AmapLocationNetwork network = null;
	
	
	public LocationResult(HttpResponse httpRsp) {
		try {
			
			byte[] rsp = httpRsp.readBody(httpRsp.stream, true);
			if(rsp != null && rsp.length > 0) {
				a_2 res = ResponseParser.getInstance().parse(rsp);
				network = parseNetwork(res);
			} else {
				LogHelper.warn("locres", "response is null");
			}
		} catch (Exception e) {
			// Exceptions from reading or parsing are only logged, so a failed response shows up as
			// a null network rather than an error to the caller.
			LogHelper.errorThrowable("locres",e);
		}
	}
	
	
	public static AmapLocationNetwork parseNetwork(a_2 res) {
		// A non-SUCCESS status yields null, not a partly filled object.
		if (res == null || res.a() !=Status.SUCCESS) {
			return null;
		}
		AmapLocationNetwork network = new AmapLocationNetwork();
		if(res.b() !=null)
			network.setRetype(""+res.b().d());
		// The check runs after the set, so it fires only when res.b() was null and retype was
		// never assigned.
		if(StringUtils.isEmpty(network.getRetype()))
			LogHelper.warn("locres","get retype is null:"+ StringUtils.toText(network));
		if(res.b() !=null)
			network.setRdesc(""+ res.b().c());

		c_2 addr = res.f();
		if(addr != null) {
			if(!StringUtils.isEmpty(addr.b()))
				network.setAdcode(addr.b());
			if(!StringUtils.isEmpty(addr.e()))
				network.setCitycode(addr.e());
			if(!StringUtils.isEmpty(addr.a()))
				network.setCountry(addr.a());
			if(!StringUtils.isEmpty(addr.f()))
				network.setProvince(addr.f());
			if(!StringUtils.isEmpty(addr.c()))
				network.setCity(addr.c());
			if(!StringUtils.isEmpty(addr.d()))
				network.setDistrict(addr.d());
			if(addr.h() != null && !StringUtils.isEmpty(addr.h().a()))
				network.setRoad(addr.h().a());
			if(!StringUtils.isEmpty(addr.k()))
				network.setStreet(addr.k());
			if(!StringUtils.isEmpty(addr.j()))
				network.setNumber(addr.j());
			if(!StringUtils.isEmpty(addr.l()))
				network.setAoiname(addr.l());
			// Only the first entry of the poi list is used, and only when its name is non-empty.
			if(addr.i() != null && addr.i().size() > 0 && !StringUtils.isEmpty(((com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2) res.f().i().get(0)).a()))
				network.setPoiname(((com.autonavi.aps.protocol.aps.response.model.vo.fields.a_2) res.f().i().get(0)).a());
			if(!StringUtils.isEmpty(addr.g()))
				network.setDesc(addr.g());
		}
		// Accuracy, longitude and latitude all come from the first entry of res.g(). Each is read
		// in its own try, so one failed read (for example a bad cast) sets only that field to its
		// sentinel and the error flag, while the others are still copied.
		if(res.g() != null && res.g().size() > 0) {
			try {
				network.setAccuracy(((b_2) res.g().get(0)).c());
			}catch(Exception e){
				network.setAccuracy(3891F);
				network.setError(true);
			}
			try {
				network.setLongitude(((b_2) res.g().get(0)).b());
			}catch(Exception e){
				network.setLongitude(-9999999D);
				network.setError(true);
			}
			try {
				network.setLatitude(((b_2) res.g().get(0)).a());
			}catch(Exception e){
				network.setLatitude(-9999999D);
				network.setError(true);
			}
		}
		if(!StringUtils.isEmpty(res.j())) {
			network.setPoiid(res.j());
		}
		if(!StringUtils.isEmpty(res.h())) {
			// floor comes as e.g. "3F"
			try {
				// For example, "3F" becomes "3" and then 3, while "B1" does not parse, so it is
				// logged and floor is left unset.
				network.setFloor(Integer.parseInt(res.h().replace("F", "")));
			}catch(Exception e) {
				LogHelper.logError(e);
			}
		}
		if(res.d() != null) {
			// This is shared static state, replaced by every successful parse that carries a
			// non-null d().
			ResponseState.lastResult = res.d();
		}
		
		if(!StringUtils.isEmpty(res.i())) {
			network.setMainCell(res.i());
		}
		
		{
			byte[] parkInfo = res.o();
			if (parkInfo != null) {
				network.putOptAttr("parkInfo", parkInfo);
			}
		}
		
		{
			List<Semantics> semanticsList = res.n();
			if (semanticsList != null) {
				String semanticsStr = SemanticsJson.semanticsListToJson(semanticsList);
				if (!StringUtils.isEmpty(semanticsStr)) {
					network.setSemantics(semanticsStr);
				}
			}
		}
		
		network.setCoord(res.e() ? "0" : "1");
		network.setServerError(res.c() ? 1 : 0);
		network.setScenarioConfidence(res.l());
		network.setResubtype(""+res.m());
		if (res.k() != null) {
			network.setControlType(res.k());
		}
		// The timestamp is the local clock at parse time, not a time taken from the response.
		network.setLocationUtcTime(HandlerFactory.getClock().getCurrentTimeMillis());
		return network;
	}
	
	public AmapLocationNetwork getNetwork() {
		return network;
	}
	
}
