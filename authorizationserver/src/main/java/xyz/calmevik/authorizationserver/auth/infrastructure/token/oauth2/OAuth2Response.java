/*
 * Captures what an OAuth2 handler writes into an in-memory buffer instead of the wrapped response,
 * so the caller can read the bytes and status afterwards. Every write through getOutputStream goes
 * through the inner stream into the buffer, and getContent reads it back.
 */
package xyz.calmevik.authorizationserver.auth.infrastructure.token.oauth2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OAuth2Response extends HttpServletResponseWrapper {

  /**
   * Holds every byte written; it is never cleared, so content accumulates across writes.
   */
  private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
  private final ServletOutputStream out = new WrapperOutputStream(buffer);

  public OAuth2Response(HttpServletResponse response) {
    super(response);
  }

  @Override
  public ServletOutputStream getOutputStream() throws IOException {
    return out;
  }

  /**
   * Flushes only the in-memory stream and never calls the wrapped response's flushBuffer, so
   * nothing reaches the client from here.
   */
  @Override
  public void flushBuffer() throws IOException {
    if (out != null) {
      out.flush();
    }
    //don't support flush response buffer to output.
  }

  /**
   * 获取OAuth2的响应的字节流数据
   */
  public byte[] getContent() {
    // Returns a fresh copy of the whole buffer on each call; an IOException is logged and gives an
    // empty array.
    try {
      this.flushBuffer();
      return buffer.toByteArray();
    } catch (IOException e) {
      LOGGER.error("获取oauth2响应内容异常", e);
      return new byte[0];
    }
  }

  /**
   * 是否返回OAuth2的响应内容
   */
  public boolean hasContent() {
    // Builds a full copy of the buffer only to read its length.
    return this.getContent().length > 0;
  }

  /**
   * 判断oauth2是否调用成功
   */
  public boolean succeeded() {
    return this.getStatus() == HttpServletResponse.SC_OK;
  }

  class WrapperOutputStream extends ServletOutputStream {

    private final ByteArrayOutputStream bos;

    public WrapperOutputStream(ByteArrayOutputStream bos) {
      this.bos = bos;
    }

    @Override
    public void write(int b) throws IOException {
      bos.write(b);
    }

    @Override
    public boolean isReady() {
      return false;
    }

    @Override
    public void setWriteListener(WriteListener listener) {
    }
  }

  private static final Logger LOGGER = LoggerFactory.getLogger(OAuth2Response.class);
}
