/*
 * Links four colour-named severities to integer codes from HelloPSConstant.Severity, and maps a
 * code back to its constant by scanning values() in declaration order.
 */
package it.ismart.hellops.rest.enums;

import it.ismart.hellops.constant.HelloPSConstant;

public enum SeverityStatusEnum {
    
    BIANCO(HelloPSConstant.Severity.BIANCO),
    GIALLO(HelloPSConstant.Severity.GIALLO),
    VERDE(HelloPSConstant.Severity.VERDE),
    ROSSO(HelloPSConstant.Severity.ROSSO);
    
    private Integer code;

    private SeverityStatusEnum(Integer code) {
        this.code = code;
    }
    
    public Integer getCode(){
        return this.code;
    }
    
    // Returns null when no severity matches the given code
    public static SeverityStatusEnum fromCodeToEnum(Integer code){
        SeverityStatusEnum output = null;
        for(SeverityStatusEnum sse : SeverityStatusEnum.values()){
            // equals compares Integer values rather than identity, so any boxed code matches; a
            // null argument matches nothing, and break keeps the first match in declaration order.
            if(sse.getCode().equals(code)){
                output = sse;
                break;
            }
        }
        return output;
    }
}
