/*
 * Tests Fbi against a local Graph stub that starts once before all tests and whose base URL is
 * published through the fbi.url system property. The tests cover decoding a body into Me, building
 * URLs with encoded query parts, a body that cannot map to the requested type, and an unknown
 * path.
 */
package com.britetix.gkutiel;

import java.io.IOException;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import graph.GraphStub;

public class FbiTest {

  /**
   * Target type for decoding the sample.user body; only id is asserted.
   */
  static class Me {
    final String id, name;

    public Me(String id, String name) {
      this.id = id;
      this.name = name;
    }
  }

  @BeforeClass
  public static void startGraphStub() throws IOException {
    // The bound port is read back from the server address so fbi.url points at it.
    int port = GraphStub.start(0, "stubs/graph").getAddress().getPort();
    System.setProperty("fbi.url", "http://localhost:" + port + "/");
  }

  @Test
  public void test() throws IOException {
    // Calls the Graph stand-in that startGraphStub runs on localhost.
    Assert.assertEquals("123456789", new Fbi("sample.user").getAs(Me.class).id);
  }

  @Test
  public void buildUrl() {
    String base = System.getProperty("fbi.url");
    Assert.assertEquals(base + "me", new Fbi("me").buildUrl());
    // A space in the token is encoded as "+".
    Assert.assertEquals(base + "me?access_token=a+b", new Fbi("me").accessToken("a b").buildUrl());
    // Both the key and the value are percent-encoded, so "&" and "=" cannot split the query.
    Assert.assertEquals(base + "me?k%26=v%3D", new Fbi("me").param("k&", "v=").buildUrl());
  }

  @Test
  public void bodyThatDoesNotFitTheType() throws IOException {
    try {
      new Fbi("sample.user").getAs(String.class);
      Assert.fail();
    } catch (RuntimeException ex) {
      // Only the message prefix is checked, not the exception type.
      Assert.assertTrue(ex.getMessage().startsWith("failed to parse"));
    }
  }

  @Test(expected = IOException.class)
  public void unknownPath() throws IOException {
    new Fbi("no.such.node").get();
  }

}
