package com.bs.antivirus.model.bean.antivirus;

/**
 * Gson bean of the file upload answer; callers only wait for it to arrive.
 */
public class PostFileResponse {
}
