/*
 * Carries out every social insurance request declared by ShebaoServices as a synchronous HTTP GET
 * against one fixed server root, and hands back the response body as text. The constructor
 * prepares a single RestTemplate and the root URL, which all methods share. Each method follows
 * the same steps: it wraps empty headers in a body-less entity, copies its arguments into a map
 * under the placeholder names of its path, lets exchange expand those placeholders and send the
 * request, and returns the body without parsing it. Error statuses come back from exchange as
 * exceptions rather than as return values.
 */
package com.braterio.shebao.serves;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Instances hold no per-user state. Identity values such as snId and name travel with every call
 * as query parameters.
 */
public class ShebaoServices_ implements ShebaoServices {
  private RestTemplate restTemplate;
  /**
   * Prefix for every request path. Paths are joined with concat and no separator, so each one must
   * begin with a slash.
   */
  private String rootUrl;

  public ShebaoServices_() {
    restTemplate = new RestTemplate();
    // Appended after the template's default converters so that the String response type can be
    // read.
    restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    rootUrl = "http://api.example:20001/shebao_server";
  }

@Override
public String loadVipLevels() {
    // The task list needs no identity values, so the request carries only the fixed path.
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // No variable map is given, so the path is sent as written. An error status throws from here.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/getTaskList"), HttpMethod.GET, _requestEntity
        , String.class);
    // The body is null when the response has no content, and that null is returned as is.
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadYiliao_Jiaofei(String name, String snId, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // Each key must match a placeholder name in the template; a placeholder left without a map
    // entry makes the expansion fail before any request is sent.
    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("snId", snId);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    // For snId "A1", page 2 and name "Li", the request goes to the root plus
    // /medicalcare_json/num_list?sn_id=A1&page_num=2&user_name=Li.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/medicalcare_json/num_list?sn_id={snId}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String checkUpdate(int version) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // Only the version comes from the argument, while system=android is literal; version 12 gives
    // ?system=android&version=12.
    _urlVariables.put("version", version);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/checkUpdate?system=android&version={version}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadShengyu(String name, String snId) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The summary calls with two arguments take (name, snId) and send only sn_id and user_name,
    // without a page number.
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/other_insurance_json/birth_list?sn_id={snId}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadShiye_list(String name, String sn_id, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // Here the placeholder is spelled {sn_id}, so the key must be "sn_id", not the "snId" key used
    // by the summary calls.
    _urlVariables.put("sn_id", sn_id);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/other_insurance_json/unemploy_detail?sn_id={sn_id}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadYiliao(String name, String snId) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The medical summary sends the same two values as the other summary calls, under the
    // medicalcare_json path.
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/medicalcare_json?sn_id={snId}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadGongshang_DaiYu(String name, String sn_id, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("sn_id", sn_id);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    // The /treatment path sits directly under the root rather than under other_insurance_json,
    // where the hurt_list summary lives.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/treatment?sn_id={sn_id}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadShengYu_list(String name, String sn_id, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("sn_id", sn_id);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    // /birthCost also sits directly under the root, while the matching birth_list summary is under
    // other_insurance_json.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/birthCost?sn_id={sn_id}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadGongShang(String name, String snId) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // Work-injury summary. The keys snId and name feed sn_id and user_name, with no page number.
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/other_insurance_json/hurt_list?sn_id={snId}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadAds() {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // Same path on the same root as AdvNewServices_.loadAds, and it passes no variables.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/adv"), HttpMethod.GET, _requestEntity
        , String.class);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadVipInfor(String sn_id, String name) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The argument order is (sn_id, name), the reverse of most calls here, so callers must pass
    // the identifier first.
    _urlVariables.put("sn_id", sn_id);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/getUserTaskInfo?sn_id={sn_id}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadGongsahng_Jiaofei(String name, String sn_id, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The page argument fills page_num of /workInjuryDetail, and sn_id and name identify the
    // member.
    _urlVariables.put("sn_id", sn_id);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/workInjuryDetail?sn_id={sn_id}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadDoTask(String sn_id, String name) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // Also takes (sn_id, name) in that order, and sends both values as query parameters to
    // /taskStart.
    _urlVariables.put("sn_id", sn_id);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/taskStart?sn_id={sn_id}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String uploadChangePasswd(String passwd, String newpasswd, String snId, String name) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The argument order is old password, new password, snId, name. passwd goes out as oldPwd and
    // newpasswd as newPwd, both in the query string.
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    _urlVariables.put("passwd", passwd);
    _urlVariables.put("newpasswd", newpasswd);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/updatePwd?sn_id={snId}&user_name={name}&oldPwd={passwd}&newPwd={newpasswd}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadYangLoa_Daiyu(String name, String snId, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // Pension detail paging. snId, page and name fill sn_id, page_num and user_name.
    _urlVariables.put("snId", snId);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/endowment_json/oldage_pension_detail?sn_id={snId}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadShuaKa(String name, String sn_id, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The card-payment list uses the {sn_id} spelling, so its key is "sn_id" like the other detail
    // lists.
    _urlVariables.put("sn_id", sn_id);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/medicalcare_json/pay_by_card_list?sn_id={sn_id}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadyanglao(String name, String snId) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    // The pension summary at /endowment_json. Its paged detail calls use subpaths of the same
    // prefix.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/endowment_json?sn_id={snId}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadShiYe(String name, String snId) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    // Unemployment summary. Its paged detail is loadShiye_list, which uses the unemploy_detail
    // path.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/other_insurance_json/unemployment_list?sn_id={snId}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String login(String name, String snId, String passwd) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // passwd fills the phone query value and snId fills user_card, while phone_type=2 is constant.
    // For name "Li", snId "X9" and passwd "138", the query is
    // phone=138&user_card=X9&userName=Li&phone_type=2.
    _urlVariables.put("passwd", passwd);
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/sign/login?phone={passwd}&user_card={snId}&userName={name}&phone_type=2"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadYangLoa_JiaoFei(String name, String snId, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("snId", snId);
    _urlVariables.put("page", page);
    _urlVariables.put("name", name);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/endowment_json/num_list_detail?sn_id={snId}&page_num={page}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadYinHang(String name, String snId, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    // The page argument goes out under the query name pag_num. The map key stays "page" because
    // that is the placeholder's name.
    _urlVariables.put("page", page);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/other_insurance_json/bank_deducted_list?sn_id={snId}&user_name={name}&pag_num={page}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadUserInfo(String name, String snId) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("snId", snId);
    _urlVariables.put("name", name);
    // The member record is returned as raw text for the given name and snId, with no check of its
    // content here.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/persion?sn_id={snId}&user_name={name}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}


}
